/*
 * Nullable load by user id; the vararg save takes zero or more histories in one call.
 */
package app.chat.db

interface FriendsMoodHistoryStore {

    suspend fun load(userId: String): FriendsMoodHistory?

    suspend fun save(vararg allMoodHistories: FriendsMoodHistory)
}
