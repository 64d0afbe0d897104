/*
 * Defines a source that streams sense and general notification DTOs for a token, marks one sense
 * as read by id and source, and clears each list on its own.
 */
package app.data.notification

import kotlinx.coroutines.flow.Flow
import notificationmodel.Notification as NotificationDto
import notificationmodel.SenseNotification as SenseNotificationDto

interface NotificationsDataSource {
    suspend fun getSenseNotifications(token: String): Flow<List<SenseNotificationDto>>

    suspend fun getNotifications(token: String): Flow<List<NotificationDto>>

    suspend fun markSenseRead(token: String, id: Int, source: String)

    fun clearSenses()

    fun clearNotifications()
}
