/*
 * Contract for converting one notification entity into a notification model.
 */
package app.mapper

import notificationmodel.SenseNotification as NotificationEntity
import notifications.Notification

interface NotificationsMapper {
    fun toNotification(entity: NotificationEntity): Notification
}
