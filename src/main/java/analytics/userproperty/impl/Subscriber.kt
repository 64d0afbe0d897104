/*
 * Single-method contract for a suspending subscribe call, implemented by UserPropertyImpl.
 */
package analytics.userproperty.impl

interface Subscriber {
    suspend fun subscribe()
}
