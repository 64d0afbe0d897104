package app.chat

import kotlinx.coroutines.flow.Flow

interface ChatLevelRepository {
    /** Emits the chat's new level when it rises, null for progress that raises nothing. */
    suspend fun notifyLevelChanged(chatId: String): Flow<Int?>
}
