/*
 * The chat message model. MessageItem holds one Gson-mapped message, and NullMessage is a
 * singleton placeholder that can stand where a MessageModel is expected but no message exists.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName as JsonName
import app.model.MessageType

interface MessageModel {

    /**
     * Every constructor parameter has a default. Ids, author, status and created default to 0,
     * while duration and notificationId default to null.
     */
    class MessageItem(
        @JsonName("chat_id") val chatId: String? = null,
        @JsonName("message_id") val messageId: String? = null,
        @JsonName("author_id") val authorId: Long = 0,
        @JsonName("content") val content: String? = null,
        @JsonName("type") val type: MessageType? = null,
        @JsonName("status") val status: Int = 0,
        @JsonName("emotion") val emotion: String? = null,
        @JsonName("created") val created: Long = 0,
        @JsonName("duration") val duration: Long? = null,
        @JsonName("notification_id") val notificationId: Long? = null
    ): MessageModel

    object NullMessage: MessageModel

}
