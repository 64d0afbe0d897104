/*
 * Declares the Retrofit call that posts a form-encoded token and hash and gets the timeline back.
 */
package app.timeline

import app.network.ApiResponse
import app.timeline2.Timeline
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TimelineApi {
    @FormUrlEncoded
    @POST("api/get_timeline")
    suspend fun getTimeline(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): ApiResponse<Timeline>
}
