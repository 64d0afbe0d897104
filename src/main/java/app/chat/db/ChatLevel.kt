/*
 * Pairs a chat id with an integer level for that chat.
 */
package app.chat.db

data class ChatLevel(
    val chatId: String,
    val level: Int
)
