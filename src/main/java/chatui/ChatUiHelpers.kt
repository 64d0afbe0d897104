package chatui

import chat.items.ChatItem
import chatmessages.ChatMessage
import com.mivelio.domain.models.MoodColor

/**
 * Turns chat messages into the items the chat list shows, in the colours of the side's mood:
 * bubbles in its colour with its chat border and text colours, mood clouds in its colour with its
 * message text colour.
 */
class ChatUiHelpers {

    /** A received sense counts as read when the message says so or its id is among [readIds]. */
    fun mapSenseItem(style: MoodColor, item: ChatMessage.ReceivedItem, readIds: List<String>): ChatItem.ReceivedItem =
        when (item) {
            is ChatMessage.ReceivedMessage -> ChatItem.ReceivedMessage(
                style.color, style.chatMessageBorderColor, style.chatMessageTextColor, item.id, item.message.orEmpty()
            )
            is ChatMessage.ReceivedSense -> ChatItem.ReceivedSense(
                style.color, style.chatMessageBorderColor, style.chatMessageTextColor, item.id, item.message.orEmpty(),
                item.isRead() || item.id in readIds
            )
            is ChatMessage.ReceivedMood -> ChatItem.ReceivedMood(style.color, style.messageTextColor, item.id, item.message.orEmpty())
        }

    fun mapSenseType(style: MoodColor, item: ChatMessage.SentItem): ChatItem.SentItem =
        when (item) {
            is ChatMessage.SentMessage -> ChatItem.SentMessage(
                style.color, style.chatMessageBorderColor, style.chatMessageTextColor, item.id, item.message.orEmpty()
            )
            is ChatMessage.SentSense -> ChatItem.SentSense(
                style.color, style.chatMessageBorderColor, style.chatMessageTextColor, item.id, item.message.orEmpty()
            )
            is ChatMessage.SentMood -> ChatItem.SentMood(style.color, style.messageTextColor, item.id, item.message.orEmpty())
        }
}
