/*
 * The Gson body for sending a message. The caller supplies the chat, author, content and type, and
 * the class fixes emotion as an empty string.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName as JsonName
import app.model.MessageType

class SendMessageRequest(
    @JsonName("chat_id") private val chatId: String,
    @JsonName("author_id") private val userId: String,
    @JsonName("content") private val content: String,
    @JsonName("type") private val type: MessageType
) {
    @JsonName("emotion") private val emotion: String = ""
}
