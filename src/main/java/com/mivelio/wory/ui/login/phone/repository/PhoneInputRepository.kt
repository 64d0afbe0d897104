/*
 * Sends a phone number to the backend code endpoint and turns the JSON reply into a Result: status
 * 1 gives the returned code string, and any other status gives an OtherError carrying the text of
 * the data field.
 */
package com.mivelio.wory.ui.login.phone.repository

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils

interface PhoneInputRepository{
    suspend fun sendPhone(phone: String) : Result<Failure, Any>

    class PhoneInputRepositoryImpl(private val api: Api) : PhoneInputRepository{
        override suspend fun sendPhone(phone: String): Result<Failure, Any> {
            // The key is HashUtils.sha1 of the phone with "_1" appended, so "555" is hashed as
            // "555_1".
            val phoneKey = HashUtils.sha1("${phone}_1")
            val response = api.sendCodeAsync(phone, 1, phoneKey).await()
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                Result.success(
                    response[Api.ResponseFields.DATA.value].asJsonObject["code"].asString
                )
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }


    }
}
