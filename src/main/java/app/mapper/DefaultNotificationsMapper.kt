/*
 * Turns a notification entity into a notification model. It copies the entity's fields and
 * resolves the sense id through Sense.findById and the sense mapper.
 */
package app.mapper

import app.vibe.Sense
import notificationmodel.SenseNotification as NotificationEntity
import notifications.Notification

class DefaultNotificationsMapper(
    private val senseMapper: SenseMapping
) : NotificationsMapper {
    /**
     * The sense lookup runs before the Notification is built, so a null id fails first.
     */
    override fun toNotification(entity: NotificationEntity): Notification {
        // Throws IllegalStateException if senseType is null.
        return Notification(
            id = entity.id,
            message = entity.message,
            timestamp = entity.timestamp,
            senderName = entity.senderName,
            sense = senseMapper.toSenseModel(Sense.findById(checkNotNull(entity.senseType))),
            senderId = entity.senderId,
            vibrationLength = entity.vibrationLength,
        )
    }

}
