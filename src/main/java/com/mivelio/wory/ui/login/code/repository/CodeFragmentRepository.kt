package com.mivelio.wory.ui.login.code.repository

import android.content.SharedPreferences
import android.os.Bundle

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.service.Api.ResponseFields.STATUS
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository.SendCodeDestination.MAIN
import com.google.gson.Gson

interface CodeFragmentRepository {

    suspend fun sendCode(phone: String, code: String): Result<Failure, CodeFragmentDestination>


    enum class SendCodeDestination {
        REGISTRATION,
        MAIN
    }

    data class CodeFragmentDestination(val destination: SendCodeDestination, val extras: Bundle?)


    class CodeFragmentRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences
    ) : CodeFragmentRepository {
        override suspend fun sendCode(phone: String, code: String): Result<Failure, CodeFragmentDestination> {
            // Request signature: sha1 of "<phone>_<code>_1"
            val auth = HashUtils.sha1("${phone}_${code}_1")
            val data = api.loginViaPhoneAsync(phone, code, auth).await()
            if (data.has(STATUS.value) && data[STATUS.value].asInt == 1) {
                val respModel = Gson().fromJson(data[DATA.value], CodeResponse::class.java)
                preferences.edit()
                    .putString("token", respModel.token)
                    .putString("profile_gender", respModel.profile?.gender)
                    .apply()
                return Result.success(
                    CodeFragmentDestination(
                        MAIN, null
                    )
                )
            }
            return Result.error(Failure.OtherError(data[DATA.value].asString, Throwable()))
        }

    }
}
