/*
 * Nullable load by user id; the vararg save accepts zero or more tabs at once.
 */
package app.chat.db

interface FriendsSenseTabStore {

    suspend fun load(userId: String): FriendsSenseTab?

    suspend fun save(vararg all: FriendsSenseTab)
}
