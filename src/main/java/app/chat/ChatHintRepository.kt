/*
 * One suspending call returns the chat hints as a list.
 */
package app.chat

import chatmessages.ChatHint

interface ChatHintRepository {
    suspend fun getHint(): List<ChatHint>
}
