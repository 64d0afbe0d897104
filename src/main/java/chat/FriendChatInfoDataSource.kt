/*
 * Chat info keyed by profile and author: create a chat with a partner, refresh, and watch the
 * friend entries as a Flow.
 */
package chat

import app.model.FriendChatInfoEntity
import kotlinx.coroutines.flow.Flow

interface FriendChatInfoDataSource {
    suspend fun createChat(profileId: String, authorId: String, partnerId: String): String
    suspend fun refresh(profileId: String, authorId: String)
    suspend fun getFriendInfo(profileId: String, authorId: String): Flow<List<FriendChatInfoEntity>>
}
