/*
 * Value-compared identity; defaults give null ids and no properties.
 */
package analytics

data class Identity(val userId: String? = null,
                    val deviceId: String? = null,
                    val userProperties: Map<String, Any> = emptyMap())
