/*
 * Declares the Retrofit POST endpoints that read and set random friend search. Both send the token
 * and its hash as headers, and the set call sends gender as a form field.
 */
package app.invite

import app.network.ApiResponse
import app.status.StatusHolder
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o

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
