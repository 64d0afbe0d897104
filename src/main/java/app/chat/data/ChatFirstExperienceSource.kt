/*
 * Answers, per chat id, whether the chat is being opened for the first time.
 */
package app.chat.data

interface ChatFirstExperienceSource {
    suspend fun firstTimeOpenChat(chatId: String): Boolean
}
