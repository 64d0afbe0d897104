/*
 * A map from arbitrary keys to arbitrary values, paired with a lock object.
 */
package analytics4

class InstanceStore {
    val lock = Object()
    val instances = mutableMapOf<Any, Any>()
}
