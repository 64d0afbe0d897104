/*
 * Reads a chat's stored level, as an Int, by chat id.
 */
package app.chat.data

interface ChatPreferenceSource {
    suspend fun getChatLevel(chatId: String): Int
}
