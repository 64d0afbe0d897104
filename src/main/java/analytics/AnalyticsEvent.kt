/*
 * Event type with event and user properties, all private and nullable.
 */
package analytics

data class AnalyticsEvent(
        private val eventType: String?,
        private val eventProperties: Map<String, Any>?,
        private val userProperties: Map<String, Any>?
)
