/*
 * Holds up to 512 pending events for one mode, alongside an optional callback and a lock object.
 */
package analytics4

import java.util.concurrent.ArrayBlockingQueue

class EventQueue(val mode: EventType) {
    var callback: EventCallback? = null

    val lock = Object()
    val events = ArrayBlockingQueue<Event>(512)
}
