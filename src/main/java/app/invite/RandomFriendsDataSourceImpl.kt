/*
 * Asks the server whether random friend search is on, running the fetch inside retryIODefault.
 */
package app.invite

import app.utils.retryIODefault
import auth.AuthToken

class RandomFriendsDataSourceImpl(
    val api: RandomFriendApi,
) : RandomFriendsDataSource {

    //ランダムフレンドを検索中かどうか
    override suspend fun isRandomFriendSearching(token: AuthToken): Boolean {

        val response = retryIODefault {
            api.fetchRandomFriend(token = token.value, hash = AuthToken.toStorageKey(token.value))
        }
        // Any status other than "active", in any letter case, counts as not searching.
        return response.unwrap().getStatus() == "active"
    }
}
