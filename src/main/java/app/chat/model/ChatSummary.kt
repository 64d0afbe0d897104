/*
 * A Gson model for one chat-list entry: the chat id, details of the last message, the emotion, the
 * participants and the unread count. Every field falls back to null, or to 0 for unread, when the
 * JSON omits it.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName as JsonName
import app.model.MessageType

class ChatSummary {
    @JsonName("chat_id")
    val chatId: String? = null

    @JsonName("last_message")
    val lastMessage: String? = null

    @JsonName("last_message_author")
    val lastMessageAuthor: String? = null

    @JsonName("last_message_type")
    val lastMessageType: MessageType? = null

    @JsonName("emotion")
    val emotion: String? = null

    @JsonName("participants")
    val participants: List<String>? = null

    @JsonName("unread")
    val unread: Int = 0

    @JsonName("last_unread_message")
    val lastUnreadMessage: String? = null
}
