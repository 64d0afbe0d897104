/*
 * Models the rows a chat list can show: date dividers, sent or received message, sense and mood
 * bubbles, paired received-and-sent groups, and data-free gap and placeholder markers. Every row
 * that needs a stable identity implements IdentifiedItem, and the direction markers let Group
 * require exactly one incoming and one outgoing half.
 */
package chat.items

import java.time.LocalDateTime

sealed interface ChatItem {
    /**
     * Group builds its own id from the ids of its two halves, so every direction-marked item must
     * supply one.
     */
    interface IdentifiedItem : ChatItem {
        val id: String
    }

    interface ReceivedItem : IdentifiedItem

    interface SentItem : IdentifiedItem

    data class DateDivider(
        val date: LocalDateTime,
    ) : ChatItem

    data class Group(
        override val id: String,
        val received: ReceivedItem,
        val sent: SentItem,
    ) : IdentifiedItem

    data class SentMessage(
        val bubbleColor: Int,
        val bubbleBorderColor: Int,
        val textColor: Int,
        override val id: String,
        val message: String,
    ) : SentItem

    data class ReceivedMessage(
        val bubbleColor: Int,
        val bubbleBorderColor: Int,
        val textColor: Int,
        override val id: String,
        val message: String,
    ) : ReceivedItem

    data class SentSense(
        val bubbleColor: Int,
        val bubbleBorderColor: Int,
        val textColor: Int,
        override val id: String,
        val message: String,
    ) : SentItem

    /**
     * Only the received sense carries a read flag; sent items have no read state here.
     */
    data class ReceivedSense(
        val bubbleColor: Int,
        val bubbleBorderColor: Int,
        val textColor: Int,
        override val id: String,
        val message: String,
        val read: Boolean,
    ) : ReceivedItem

    /**
     * Mood items use a single cloud color instead of separate bubble and border colors.
     */
    data class SentMood(
        val cloudColor: Int,
        val textColor: Int,
        override val id: String,
        val message: String,
    ) : SentItem

    data class ReceivedMood(
        val cloudColor: Int,
        val textColor: Int,
        override val id: String,
        val message: String,
    ) : ReceivedItem

    /**
     * Gap and Placeholder are singletons with no data; the builder emits Gap for placeholder
     * messages.
     */
    object Gap : ChatItem

    object Placeholder : ChatItem
}
