/*
 * Suspending request that refreshes the Firebase token and returns nothing.
 */
package app.token

interface GcmRepository {
    suspend fun refreshFirebaseToken()
}
