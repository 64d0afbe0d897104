/*
 * Declares three suspending Retrofit form-encoded POST calls that each send the token and hash
 * fields and return a typed ApiResponse. readSense also posts an id and source, and it answers
 * with a SensesResponse, the same type as getSenses.
 */
package app.data.notification

import app.network.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NotificationApi {
    @FormUrlEncoded
    @POST("api/get_senses")
    suspend fun getSenses(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): ApiResponse<SensesResponse>

    @FormUrlEncoded
    @POST("api/get_notifications")
    suspend fun getNotifications(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): ApiResponse<NotificationsResponse>

    @FormUrlEncoded
    @POST("api/read_sense")
    suspend fun readSense(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("id") id: Int,
        @Field("source") source: String
    ): ApiResponse<SensesResponse>

}
