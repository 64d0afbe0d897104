/*
 * Receives each event together with its kind, EVENT or IDENTIFY.
 */
package analytics4

interface EventCallback {
    fun onEvent(eventType: EventType, event: Event)
}
