package analytics4

class EventTracker {

    val store = InstanceStore()

    companion object Factory {
        private val lock = Object()
        private val instances = mutableMapOf<String, EventTracker>()

        // One tracker per instance name, created on first request
        fun getInstance(instanceName: String) = synchronized(lock) {
            // The lock makes concurrent first requests for a name share one tracker.
            instances.getOrPut(instanceName, ::EventTracker)
        }
    }
}
