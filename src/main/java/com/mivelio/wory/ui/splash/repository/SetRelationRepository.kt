/*
 * Sends a relation ID to the API with the stored token and a SHA-1 hash of it, then maps the JSON
 * reply to a success model or a failure.
 */
package com.mivelio.wory.ui.splash.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.SendRequestResponseModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.google.gson.Gson

interface SetRelationRepository {

    class SetRelationRepositoryImpl(
            private val api: Api,
            private val preferences: SharedPreferences
    ) : SetRelationRepository {

        override suspend fun setRelation(relationID: String): Result<Failure, SendRequestResponseModel> {
            // A missing token becomes an empty string, so the call still goes out.
            val token = preferences.getString("token", "") ?: ""
            // SHA-1 of the token plus "_1", e.g. "abc" is hashed as "abc_1".
            val hash = HashUtils.sha1(token + "_1")
            val res = api.setRelationAsync(token, relationID, hash).await()
            // Only a status field equal to 1 counts as success.
            return if (
                    res.has(Api.ResponseFields.STATUS.value)
                    && res.get(Api.ResponseFields.STATUS.value).asInt == 1
            ) {
                Result.success(
                        Gson().fromJson(
                                res.get(Api.ResponseFields.DATA.value),
                                SendRequestResponseModel::class.java
                        )
                )
            } else {
                // Other replies give OtherError with the data field read as a string.
                Result.error(
                        Failure.OtherError(
                                res.get(
                                            Api.ResponseFields.DATA.value
                                ).asString,
                                Throwable()
                       )
                )
            }
        }
    }

    suspend fun setRelation(relationID: String): Result<Failure, SendRequestResponseModel>
}
