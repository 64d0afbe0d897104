/*
 * Row types for a notification list: a date header, a mood from a sender, and a sense from a
 * sender.
 */
package notificationlist

import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.Sense
import java.time.LocalDateTime

sealed interface NotificationListItem {
    data class HeaderItem(val date: LocalDateTime) : NotificationListItem
    data class MoodItem(
        val dateTime: LocalDateTime,
        val senderName: String,
        val mood: Mood,
    ) : NotificationListItem

    data class SenseItem(
        val dateTime: LocalDateTime,
        val senderName: String,
        val sense: Sense,
        val mood: Mood?,
    ) : NotificationListItem
}
