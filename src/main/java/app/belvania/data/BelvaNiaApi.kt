/*
 * Declares Retrofit endpoints that save, list and delete custom senses. Each one is a form-encoded
 * POST that carries the token and hash, and each returns an ApiResponse wrapping a list of remote
 * custom senses.
 */
package app.belvania.data

import app.network.ApiResponse
import app.message.RemoteMessage as RemoteCustomSense
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BelvaNiaApi {

    /**
     * The sense is sent as an integer value alongside the message and name text fields.
     */
    @FormUrlEncoded
    @POST("/api/save_custom_sense")
    suspend fun saveBelvaNia(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("sense") senseValue: Int,
        @Field("message") message: String,
        @Field("name") name: String
    ): ApiResponse<List<RemoteCustomSense>>

    @FormUrlEncoded
    @POST("/api/get_custom_sense_list")
    suspend fun getBelvaNiaList(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): ApiResponse<List<RemoteCustomSense>>

    /**
     * Deletes by numeric id and still returns a list of remote custom senses.
     */
    @FormUrlEncoded
    @POST("/api/delete_custom_sense")
    suspend fun deleteBelvaNia(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("id") id: Int
    ): ApiResponse<List<RemoteCustomSense>>
}
