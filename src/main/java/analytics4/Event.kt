/*
 * Carries one event's type name and optional property maps; only groupProperties can be reassigned
 * after construction.
 */
package analytics4

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any>?,
    val userProperties: Map<String, Any>?,
    val groups: Map<String, Any>?,
    var groupProperties: Map<String, Any>?
)
