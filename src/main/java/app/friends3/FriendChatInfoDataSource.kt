package app.friends3

import app.model.FriendChatInfoEntity
import kotlinx.coroutines.flow.Flow

interface FriendChatInfoDataSource {
    /**
     * Returns the new chat's id.
     */
    suspend fun createChat(token: String, userId: String, partnerId: String): String
    suspend fun refresh(token: String, userId: String)

    suspend fun getFriendInfo(
        token: String,
        userId: String
    ): Flow<List<FriendChatInfoEntity>>
}
