/*
 * Reads and saves a level for each chat through the level store, and exposes the flag provider's
 * change stream as a Float flow.
 */
package app.chat.data

import app.chat.db.ChatLevel
import app.chat.db.ChatLevelStore
import app.remoteconfig.data.FlagProvider
import kotlinx.coroutines.flow.Flow

class ChatPreferenceDataSource(
    val config: FlagProvider,
    private val preferenceStore: ChatLevelStore,
) : ChatPreferenceSource {

    override suspend fun getChatLevel(chatId: String): Int {
        // A chat with no saved record reads as level 0.
        return preferenceStore.load(chatId)?.level ?: 0
    }

    suspend fun setChatLevel(chatId: String, level: Int) {
        preferenceStore.save(ChatLevel(chatId, level))
    }

    /** The remote config's chat booster; its changes flow is the booster's. */
    @Suppress("UNCHECKED_CAST")
    fun toChatBoosterFlow(): Flow<Float> = ChatBoosterFlow(config.observeChanges() as Flow<Double>)
}
