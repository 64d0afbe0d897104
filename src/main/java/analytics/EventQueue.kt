/*
 * Holds its own lock and a queue bounded at 512 events.
 */
package analytics

import java.util.concurrent.ArrayBlockingQueue

class EventQueue {
    private val lock = Any()
    private val queue = ArrayBlockingQueue<AnalyticsEvent>(512)
}
