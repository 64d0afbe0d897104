/*
 * Declares the chat message source: a session opened with an access token, user id and chat id,
 * flows of the message list and last-read time, and suspend calls to send, mark read and load
 * older messages.
 */
package app.chat.data

import app.chat.model.MessageModel
import app.chat.model.PointF
import app.chat.model.SendMessageRequest
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

interface ChatMessageDataSource {

    /**
     * Both the list and each entry are nullable, so collectors must handle a missing list as well
     * as null items.
     */
    val messages: Flow<List<MessageModel?>?>

    val lastReadTime: Flow<LocalDateTime?>

    suspend fun sendNewMessage(message: SendMessageRequest)
    suspend fun markMessageAsRead(messageId: String)
    suspend fun loadMessages(since: LocalDateTime)
    fun close()

    suspend fun open(accessToken: String, userId: String, chatId: String)
    /**
     * Emits points that are scaled and checked against 100 for the chat level.
     */
    fun observeMessages(chatId: String): Flow<PointF>
}
