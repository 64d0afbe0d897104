/*
 * Keeps the current Identity behind a fair read-write lock; edit() hands out an editor seeded from
 * a snapshot, and its apply() swaps a rebuilt Identity in through setIdentity, which notifies
 * listeners only on a value change. Editors made from one snapshot overwrite each other, so the
 * last apply wins.
 */
package analytics

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class IdentityStore {
    private val lock = ReentrantReadWriteLock(true)
    private var identity = Identity()
    private val listenersLock = Any()
    private val listeners = mutableSetOf<(identity: Identity) -> Unit>()

    fun edit(): IdentityEditor {
        val identityCopy = lock.read {
            identity
        }
        return IdentityEditor(identityCopy, this)
    }

    /**
     * Listeners are copied under listenersLock and invoked after both locks are released, so they
     * run with no lock held.
     */
    fun setIdentity(newIdentity: Identity) {
        var oldIdentity: Identity
        lock.write {
            oldIdentity = identity
            identity = newIdentity
        }
        if (newIdentity != oldIdentity) {
            // identity changed - notify about this
            val listenersCopy = synchronized(listenersLock) {
                listeners.toSet()
            }
            for (listener in listenersCopy) {
                listener.invoke(newIdentity)
            }
        }
    }

    class IdentityEditor(identity: Identity, private val store: IdentityStore) : Editor {
        private var userId: String? = identity.userId
        private var deviceId: String? = identity.deviceId
        private var userProperties: Map<String, Any> = identity.userProperties

        /**
         * Operations run in the map's iteration order, and unknown names are ignored; with a
         * LinkedHashMap of $set {a=1} then $clearAll, the result is empty. Nothing reaches the
         * store until apply().
         */
        fun applyOperations(operations: Map<String, Map<String, Any>>): Editor {
            val currentProperties = userProperties.toMutableMap()
            for ((operation, properties) in operations) {
                when (operation) {
                    "\$set"->{
                        currentProperties.putAll(properties)
                    }
                    "\$unset"->{
                        // Only keys matter; the values given for $unset are ignored.
                        for ((propertyKey, _) in properties) {
                            currentProperties.remove(propertyKey)
                        }
                    }
                    "\$clearAll"->{
                        currentProperties.clear()
                    }
                }
            }
            userProperties = currentProperties
            return this
        }

        override fun apply() {
            val newIdentity = Identity(userId, deviceId, userProperties)
            store.setIdentity(newIdentity)
        }
    }
}
