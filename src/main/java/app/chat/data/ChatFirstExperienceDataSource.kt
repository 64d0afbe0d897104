/*
 * Treats a chat as opened for the first time when the store has no record for its id.
 */
package app.chat.data

import app.chat.db.ChatFirstExperienceStore

class ChatFirstExperienceDataSource(
    val dataStore: ChatFirstExperienceStore
) : ChatFirstExperienceSource {

    override suspend fun firstTimeOpenChat(chatId: String): Boolean {
        return dataStore.load(chatId) == null
    }
}
