/*
 * Suspending load and save of ChatLevel keyed by chat id; load's result is nullable.
 */
package app.chat.db

interface ChatLevelStore {

    suspend fun load(chatId: String): ChatLevel?

    suspend fun save(level: ChatLevel)
}
