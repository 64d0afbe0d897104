package app.mapper

import app.vibe.Sense
import notificationmodel.SenseNotification as NotificationEntity
import notifications.Notification

class DefaultNotificationsMapper(
    private val senseMapper: SenseMapping
) : NotificationsMapper {
    override fun toNotification(entity: NotificationEntity): Notification {
        // Throws IllegalStateException if type or senseId is null; senseId is narrowed with toInt
        // before the sense lookup.
        return Notification(
            id = entity.id,
            title = entity.title,
            message = entity.message,
            timestamp = entity.timestamp,
            senderName = entity.senderName,
            type = checkNotNull(entity.type),
            sense = senseMapper.toSenseModel(Sense.fromId(checkNotNull(entity.senseId).toInt())),
            readAt = entity.readAt,
        )
    }

}
