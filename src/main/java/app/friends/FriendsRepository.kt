/*
 * Declares friend actions keyed by friend id, plus a refresh of chat info.
 */
package app.friends

interface FriendsRepository {
    suspend fun askMood(friendId: String)
    suspend fun deleteFriend(friendId: String)
    suspend fun refreshChatInfo()
    suspend fun renameFriend(friendId: String, name: String)
    suspend fun reportFriend(friendId: String, report: String)
}
