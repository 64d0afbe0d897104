/*
 * Holds the chat id that marks a chat's first-experience record.
 */
package app.chat.db

data class ChatFirstExperience(
    val chatId: String
)
