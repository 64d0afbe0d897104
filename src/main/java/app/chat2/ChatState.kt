/*
 * Immutable chat screen snapshot; messages and both unread markers are nullable, while the draft
 * newMessage is a non-null string.
 */
package app.chat2

import chat.items.ChatItem
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Mood

data class ChatState(
    val chatId: String,
    val userMood: Mood,
    val friend: Friend,
    val messages: List<ChatItem>?,
    val firstUnreadMessageIndex: Int?,
    val firstUnreadMessageId: String?,
    val newMessage: String,
)
