/*
 * Models every item a chat list can show as one sealed hierarchy: date dividers, spacer and
 * placeholder singletons, sent and received message, mood and sense entries, and Group pairing one
 * received with one sent item. Received types expose id and isRead through ReceivedItem, while
 * their read flag stays private. isGroupableWith checks whether two items are a sent and a
 * received mood or sense, in either order.
 */
package chatmessages

import com.mivelio.domain.models.MoodType
import com.mivelio.domain.models.Sense
import java.time.LocalDateTime

sealed interface ChatMessage {
    data class DateDivider(val date: LocalDateTime) : ChatMessage

    object Spacer : ChatMessage

    object Placeholder : ChatMessage

    /**
     * The constructor accepts any received and sent pair; only isGroupableWith applies the
     * mood-or-sense rule, so callers must check it before building a Group.
     */
    data class Group(
        val received: ReceivedItem,
        val sent: SentItem,
    ) : ChatMessage

    data class ReceivedMessage(
        override val id: String,
        val message: String?,
        private val read: Boolean,
    ) : ReceivedItem {
        override fun isRead(): Boolean {
            return read
        }
    }

    data class ReceivedMood(
        override val id: String,
        val message: String?,
        private val read: Boolean,
        val moodType: MoodType,
    ) : ReceivedItem {
        override fun isRead(): Boolean {
            return read
        }
    }

    data class ReceivedSense(
        override val id: String,
        val message: String?,
        private val read: Boolean,
        val sense: Sense,
        val duration: Long,
        val notificationId: Long,
    ) : ReceivedItem {
        override fun isRead(): Boolean {
            return read
        }
    }

    data class SentMessage(
        val id: String,
        val message: String?,
    ) : SentItem

    data class SentMood(
        val id: String,
        val message: String?,
    ) : SentItem

    data class SentSense(
        val id: String,
        val message: String?,
        val sense: Sense,
        val duration: Long,
    ) : SentItem

    /**
     * SentItem declares no members, so sent types keep their own id fields with no shared
     * contract, unlike ReceivedItem.
     */
    sealed interface SentItem : ChatMessage
    sealed interface ReceivedItem : ChatMessage {
        val id: String
        fun isRead(): Boolean
    }

    // A sent mood or sense and a received mood or sense can be grouped together.
    fun isGroupableWith(other: ChatMessage): Boolean {
        // Since && binds tighter than ||, each direction is tested as its own pair: SentMood with
        // ReceivedSense gives true, ReceivedMood with SentSense gives true, SentMessage with
        // ReceivedMood gives false.
        return (this is SentMood || this is SentSense)
                && (other is ReceivedMood || other is ReceivedSense)
                || (this is ReceivedMood || this is ReceivedSense)
                && (other is SentMood || other is SentSense)
    }
}
