/*
 * Declares the source for friend chat data: mood requests, relation naming, and a stream of
 * chat-info lists. Each call takes a token and hash.
 */
package app.friends3

import app.model.FriendChatInfoEntity
import kotlinx.coroutines.flow.Flow

interface FriendChatInfoDataSource {
    /**
     * Returns a String, unlike FriendsApi.askMood, which returns nothing.
     */
    suspend fun askMood(token: String, hash: String, userId: String): String
    suspend fun setRelationName(token: String, hash: String)

    /**
     * Each emission carries a whole list of chat-info entities rather than single changes.
     */
    suspend fun observeFriends(
        token: String,
        hash: String
    ): Flow<List<FriendChatInfoEntity>>
}
