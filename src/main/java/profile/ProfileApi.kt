/*
 * Declares the Retrofit endpoints for profile and login calls, each a form-encoded POST run as a
 * suspend function. Every call sends a hash field, and all but emailLogin and login also send the
 * session token.
 */
package profile

import app.network.ApiResponse
import app.user.LoginResponse
import app.user.RemoteUserEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProfileApi {
    @FormUrlEncoded
    @POST("/api/v5/get_profile")
    suspend fun getProfile(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): ApiResponse<RemoteUserEntity>

    /**
     * Birthday is sent as a Long form value. All seven fields are non-null parameters, so a
     * partial update must resend the current values of the others.
     */
    @FormUrlEncoded
    @POST("/api/v5/set_profile")
    suspend fun setProfile(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("nickname") nickname: String,
        @Field("firstname") firstname: String,
        @Field("email") email: String,
        @Field("birthday") birthday: Long,
        @Field("gender") gender: String
    ): ApiResponse<RemoteUserEntity>

    /**
     * Declares no return type, so the caller gets no response payload, only success or a thrown
     * error. login, on a path without the v5 segment, adds a code field and returns a
     * LoginResponse.
     */
    @FormUrlEncoded
    @POST("/api/v5/email_login")
    suspend fun emailLogin(
        @Field("email") email: String,
        @Field("hash") hash: String,
        @Field("with_creating") withCreating: Int
    )

    @FormUrlEncoded
    @POST("/api/email_login")
    suspend fun login(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("hash") hash: String,
        @Field("with_creating") withCreating: Int
    ): ApiResponse<LoginResponse>

    /**
     * Sends both the app token and the separate social_token, unlike the email-based calls.
     */
    @FormUrlEncoded
    @POST("/api/v5/social_login")
    suspend fun socialLogin(
        @Field("token") token: String,
        @Field("social_token") socialToken: String,
        @Field("hash") hash: String,
    ): ApiResponse<LoginResponse>

    @FormUrlEncoded
    @POST("/api/check_nickname")
    suspend fun checkNickname(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("nickname") nickname: String,
    ): ApiResponse<Boolean>

    @FormUrlEncoded
    @POST("/api/v4/set_bio")
    suspend fun setBio(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("bio") bio: String,
    )

    /**
     * Like setBio and emailLogin, this returns Unit, so any response body is discarded.
     */
    @FormUrlEncoded
    @POST("/api/delete_profile")
    suspend fun deleteProfile(
        @Field("token") token: String,
        @Field("hash") hash: String,
    )
}
