/*
 * Keeps one Analytics per instance name, created on first request under a shared lock, each owning
 * its own identity store and event queue.
 */
package analytics

class Analytics {
    val identityStore = IdentityStore()
    val eventQueue = EventQueue()

    companion object {
        private val lock = Any()
        private val instances = mutableMapOf<String, Analytics>()

        fun getInstance(instanceName: String): Analytics {
            return synchronized(lock) {
                instances.getOrPut(instanceName) {
                    Analytics()
                }
            }
        }
    }

}
