/*
 * Declares suspend chat operations for opening, sending, closing, loading, read tracking and
 * sender lookup, and exposes the chat and its message list as flows.
 */
package app.chat

import chatmessages.Point2F as ChatBlock
import chatmessages.ChatMessage
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ChatRepository {

    suspend fun openChat(chatId: String)

    suspend fun sendMessage(chatId: String, message: String)

    suspend fun closeChat()

    suspend fun loadMessages(time: LocalDateTime)

    suspend fun saveLastReadMessageId(messageId: String)

    suspend fun resolveSenderName(senderId: String?): String?

    suspend fun markMessageRead(messageId: String, position: Int)

    suspend fun getChat(): Flow<ChatBlock>

    /**
     * Emitted lists may be null.
     */
    suspend fun getMessages(): Flow<List<ChatMessage>?>
}
