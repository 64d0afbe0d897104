/*
 * Declares the Retrofit POST endpoints for interests, and every call carries "token" and "hash"
 * headers. setInterests sends two integer arrays, askInterests sends a partner id, and
 * getInterests returns the list wrapped in ApiResponse.
 */
package com.mivelio.feature.interests.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import model.InterestItem
import app.network.ApiResponse

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface InterestsApi {

    @Keep
    class SetInterestsParams(
        @SerializedName("interests") val interests: Array<Int>,
        @SerializedName("turns_off") val turnsOff: Array<Int>
    )

    /**
     * With no return type, the result is only success or a thrown exception, and Retrofit throws
     * HttpException for non-2xx replies.
     */
    @POST("api/v5/set_interests")
    suspend fun setInterests(
        @Header("token") token: String,
        @Header("hash") hash: String,
        @Body params: SetInterestsParams
    )

    /**
     * The friendId property goes out on the wire as "partner_id".
     */
    @Keep
    class AskInterestsParams(
        @SerializedName("partner_id") val friendId: Int
    )

    @POST("api/v5/ask_interests")
    suspend fun askInterests(
        @Header("token") token: String,
        @Header("hash") hash: String,
        @Body params: AskInterestsParams
    )

    @POST("api/v5/get_interests")
    suspend fun getInterests(
        @Header("token") token: String,
        @Header("hash") hash: String
    ): ApiResponse<List<InterestItem>>

}
