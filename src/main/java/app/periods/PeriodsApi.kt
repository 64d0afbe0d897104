/*
 * Declares the Retrofit endpoints for daily health data as form-encoded POSTs; getPeriods sends
 * token and hash as named fields, while setMood and setDayInfo post whatever field map the caller
 * builds.
 */
package app.periods

import app.network.ApiResponse
import app.network.DailyEntryList
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PeriodsApi {
    @FormUrlEncoded
    @POST("/api/set_mood")
    suspend fun setMood(@FieldMap data: Map<String, @JvmSuppressWildcards Any>)

    @FormUrlEncoded
    @POST("/api/get_periods")
    suspend fun getPeriods(
        @Field("token") token: String,
        @Field("hash") hash: String,
    ): ApiResponse<DailyEntryList>

    @FormUrlEncoded
    @POST("/api/set_day_info")
    suspend fun setDayInfo(@FieldMap data: Map<String, @JvmSuppressWildcards Any>)
}
