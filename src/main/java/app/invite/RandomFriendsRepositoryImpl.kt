/*
 * Loads the stored API token on every call, then either asks whether random friend search is
 * active or turns it on with a gender choice.
 */
package app.invite

import app.auth.AuthDataSource
import app.invite.random.RandomFriendSearchRepository
import auth.AuthToken

class RandomFriendsRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val dataSource: RandomFriendsDataSource,
) : RandomFriendSearchRepository {

    override suspend fun isRandomFriendSearching(): Boolean {
        // error() throws IllegalStateException when no token is stored, so both calls need a
        // signed-in user.
        val token = authDataSource.getApiToken() ?: error("Required value was null.")
        return dataSource.isRandomFriendSearching(token)
    }

    /**
     * The request goes through the api of the cast dataSource, so dataSource must be a
     * RandomFriendsDataSourceImpl or the cast throws ClassCastException.
     */
    override suspend fun searchForRandomFriend(myGender: Boolean) {
        val token = authDataSource.getApiToken() ?: error("Required value was null.")
        val gender = if (myGender) "my" else "no_set"
        (dataSource as RandomFriendsDataSourceImpl).api.setRandomFriend(
            token = token.value,
            hash = AuthToken.toStorageKey(token.value),
            gender = gender
        )
    }
}
