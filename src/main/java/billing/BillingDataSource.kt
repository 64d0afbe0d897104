/*
 * Declares suspending sources for the available colour set and subscription status.
 */
package billing

import kotlinx.coroutines.flow.Flow

interface BillingDataSource {
    suspend fun availableColors(): Flow<Set<String>>
    suspend fun hasSubscription(): Flow<Boolean>
}
