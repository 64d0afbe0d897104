/*
 * Sends an accept or decline decision for a request to the server and turns the JSON reply into a
 * Result. Each call reads the stored "token" from SharedPreferences, signs it, and sends it with
 * the request id and a PartnersHubRepository.SyncRequestStatus value. On success it decodes DATA
 * into a RequestObject and returns its received list; other replies become Failure.OtherError.
 */
package com.mivelio.wory.ui.main.home.requests.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.main.home.hub.model.Request
import com.mivelio.wory.ui.main.home.hub.model.RequestObject
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.google.gson.Gson
import com.google.gson.JsonObject

interface RequestsRepository {

    suspend fun acceptRequest(requestId: Int): Result<Failure, List<Request>>

    suspend fun declineRequest(requestId: Int): Result<Failure, List<Request>>

    class RequestsRepositoryImpl(private val api: Api,
                                 private val preferences: SharedPreferences) : RequestsRepository {

        override suspend fun acceptRequest(requestId: Int): Result<Failure, List<Request>> {
            // A missing token falls back to an empty string, so the call is still signed and sent
            // instead of failing here.
            val token = preferences.getString("token", "") ?: ""
            // Request signature: SHA-1 of the token with the "_1" suffix
            val hash = HashUtils.sha1(token + "_1")
            val json: JsonObject = retryIO(3) { api.syncRequestAsync(token, hash, requestId, PartnersHubRepository.SyncRequestStatus.ACCEPTED.value).await() }
            // Success needs both a DATA field and STATUS equal to 1; any other reply turns DATA,
            // when it is a string, into the error message.
            return if (json.has(Api.ResponseFields.DATA.value) && json.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                // A new Gson decodes DATA, and only the received list of the resulting
                // RequestObject is handed back to callers.
                val requestObject = Gson().fromJson(json.get(Api.ResponseFields.DATA.value), RequestObject::class.java)
                Result.success(requestObject.received)
            } else Result.error(Failure.OtherError(json.get(Api.ResponseFields.DATA.value)?.takeIf { it.isJsonPrimitive }?.asString ?: json.toString(), Throwable()))
        }

        // Same flow as acceptRequest except that the DECLINED status value is sent.
        override suspend fun declineRequest(requestId: Int): Result<Failure, List<Request>> {
            val token = preferences.getString("token", "") ?: ""
            // Request signature: SHA-1 of the token with the "_1" suffix
            val hash = HashUtils.sha1(token + "_1")
            val json: JsonObject = retryIO(3) { api.syncRequestAsync(token, hash, requestId, PartnersHubRepository.SyncRequestStatus.DECLINED.value).await() }
            // DATA is checked before STATUS, so a reply without DATA never has its status read;
            // when DATA is absent or not a string, such as an object, the error message is the
            // whole reply JSON as text.
            return if (json.has(Api.ResponseFields.DATA.value) && json.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                val requestObject = Gson().fromJson(json.get(Api.ResponseFields.DATA.value), RequestObject::class.java)
                Result.success(requestObject.received)
            } else Result.error(Failure.OtherError(json.get(Api.ResponseFields.DATA.value)?.takeIf { it.isJsonPrimitive }?.asString ?: json.toString(), Throwable()))
        }
    }
}
