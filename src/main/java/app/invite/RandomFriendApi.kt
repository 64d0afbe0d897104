package app.invite

import app.network.ApiResponse
import app.status.StatusHolder
import yn.c_2
import yn.e_2
import yn.i_2
import yn.o

/**
 * Both calls send the token along with a hash derived from it by AuthToken.toStorageKey.
 */
interface RandomFriendApi {
    //ランダムフレンド検索の状態を取得
    @o(value = "/api/v4/get_rand_friend")
    suspend fun fetchRandomFriend(
        @i_2("token") token: String,
        @i_2("hash") hash: String,
    ): ApiResponse<StatusHolder>

    //ランダムフレンド検索を設定
    @e_2
    @o(value = "/api/v4/set_rand_friend")
    suspend fun setRandomFriend(
        @i_2("token") token: String,
        @i_2("hash") hash: String,
        @c_2("gender") gender: String,
    )
}
