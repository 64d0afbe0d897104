/*
 * Checks for a running random-friend search and starts one, given myGender.
 */
package app.invite.random

interface RandomFriendSearchRepository {
    suspend fun isRandomFriendSearching(): Boolean
    suspend fun searchForRandomFriend(myGender: Boolean)
}
