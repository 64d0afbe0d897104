/*
 * Declares a suspending source of a Unit flow for rating notifications.
 */
package rating

import kotlinx.coroutines.flow.Flow

interface RatingNotificationSource {
    suspend fun getRatingsNotification(): Flow<Unit>
}
