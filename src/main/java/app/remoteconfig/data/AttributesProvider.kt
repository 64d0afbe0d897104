/*
 * Declares a source of attribute values keyed by string, where values may be null.
 */
package app.remoteconfig.data

interface AttributesProvider {
    fun getAttributes(): Map<String, Any?>
}
