/*
 * Suspending load and save of ChatFirstExperience by chat id; load's result is nullable.
 */
package app.chat.db

interface ChatFirstExperienceStore {

    suspend fun load(chatId: String): ChatFirstExperience?

    suspend fun save(experience: ChatFirstExperience)
}
