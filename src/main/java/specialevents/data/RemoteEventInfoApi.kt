/*
 * Declares the Retrofit form POST that sends token, hash and type fields and returns PromoContent
 * wrapped in ApiResponse; Retrofit omits a null type field.
 */
package specialevents.data

import app.network.ApiResponse
import promo.PromoContent
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RemoteEventInfoApi {

    // Event api
    @FormUrlEncoded
    @POST("api/get_event_info")
    suspend fun getEventInfo(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("type") type: String?
    ): ApiResponse<PromoContent>
}
