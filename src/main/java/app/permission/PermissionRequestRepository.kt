/*
 * Suspending check of whether push permission was already requested.
 */
package app.permission

interface PermissionRequestRepository {
    suspend fun getPushRequested(): Boolean
}
