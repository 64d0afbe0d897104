package app.chat.data

import app.chat.db.ChatLevelStore
import app.remoteconfig.data.FlagProvider

class ChatPreferenceDataSource(
    val config: FlagProvider,
    private val preferenceStore: ChatLevelStore,
) : ChatPreferenceSource {

    override suspend fun getChatLevel(chatId: String): Int {
        // Chats with no stored level start at level 0.
        return preferenceStore.load(chatId)?.level ?: 0
    }
}
