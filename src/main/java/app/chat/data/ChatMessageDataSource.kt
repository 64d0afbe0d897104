package app.chat.data

import app.chat.model.MessageModel
import app.chat.model.PointF
import app.chat.model.SendMessageRequest
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

interface ChatMessageDataSource {

    fun getMessages(): Flow<List<MessageModel>>

    fun getLastReadTime(): LocalDateTime

    suspend fun sendNewMessage(message: SendMessageRequest)
    fun markMessageAsRead(id: String)
    suspend fun loadMessagesSince(since: LocalDateTime)
    fun close()

    suspend fun sendMessage(messageAuthorWorkspaceId: String, mainTagId: String, message: String)
    /**
     * Suspends to set up, then emits points that are scaled and checked against 100 for the chat
     * level.
     */
    suspend fun observeMessages(chatId: String): Flow<PointF>
}
