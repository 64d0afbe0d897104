/*
 * Declares Retrofit form-encoded POST endpoints for invite syncing; each sends the token with its
 * hash and returns an ApiResponse wrapper.
 */
package invite.data

import app.model.FriendEntity
import app.network.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface InviteSyncApi {

    /**
     * Returns the friend created from the invite code.
     */
    @FormUrlEncoded
    @POST("/api/create_sync_request")
    suspend fun createSyncRequest(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("code") inviteCode: String,
        @Field("full") full: Int,
    ): ApiResponse<FriendEntity>

    @FormUrlEncoded
    @POST("/api/get_sync_link")
    suspend fun getSyncLink(
        @Field("token") token: String,
        @Field("hash") hash: String,
    ): ApiResponse<InviteLinkResponse>
}
