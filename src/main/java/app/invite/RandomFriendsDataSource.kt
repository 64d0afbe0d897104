/*
 * Asks, with an explicit token, whether a random-friend search is running.
 */
package app.invite

import auth.AuthToken

interface RandomFriendsDataSource {
    suspend fun isRandomFriendSearching(token: AuthToken): Boolean
}
