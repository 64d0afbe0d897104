/*
 * Suspending access to sense notifications: a refresh call, a flow of the list, marking one read
 * by id and source, and clearing.
 */
package app.notifications

import notifications.Notification
import kotlinx.coroutines.flow.Flow

interface NotificationsRepository {
    suspend fun refreshSenseNotifications()
    suspend fun getSenseNotifications(): Flow<List<Notification>>
    suspend fun readSenseNotification(id: Int, source: String)
    suspend fun clear()
}
