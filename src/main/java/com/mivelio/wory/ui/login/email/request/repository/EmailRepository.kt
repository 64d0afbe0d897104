/*
 * Requests and checks an email login code through the Api, turning its JSON replies into Result
 * values. sendEmail hashes the address with a fixed suffix, awaits requestEmailAsync and maps the
 * reply to a SendEmailModel. verifyCode hashes email and code together, awaits sendEmailCodeAsync
 * and picks the next screen. In both methods a reply is accepted only when its status field is
 * present and equals 1; otherwise the data field's text becomes the Failure message.
 */
package com.mivelio.wory.ui.login.email.request.repository

import android.content.SharedPreferences
import android.os.Bundle
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.model.RequestEmailCodeResult
import com.mivelio.wory.core.model.SendEmailModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository.SendCodeDestination
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

interface EmailRepository {
    suspend fun sendEmail(email: String): Result<Failure, SendEmailModel>

    suspend fun verifyCode(
        code: String,
        email: String
    ): Result<Failure, EmailRepositoryImpl.EmailFragmentDestination>

    class EmailRepositoryImpl(private val api: Api, private val preferences: SharedPreferences) :
        EmailRepository {

        override suspend fun sendEmail(email: String): Result<Failure, SendEmailModel> {
            val encoded = HashUtils.sha1(email + "__1")
            val response = api.requestEmailAsync(email, encoded).await()

            return if (!response.has(Api.ResponseFields.STATUS.value) || response.get(Api.ResponseFields.STATUS.value).asInt != 1) {
                Result.error(
                    Failure.OtherError(
                        response.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            } else {
                // Status 1 can still carry an application error, so the error text in the data
                // object decides between success and failure below.
                val res =
                    Gson().fromJson(
                        response.get(Api.ResponseFields.DATA.value),
                        RequestEmailCodeResult::class.java
                    )
                // An "error_profile" error still counts as success; it is passed on as a flag
                if (res.error.isEmpty() || res.error.contains("error_profile")) {
                    return Result.success(
                        SendEmailModel(
                            res.email,
                            res.code,
                            res.error.contains("error_profile")
                        )
                    )
                }
                // Any other non-empty error text becomes the Failure message.
                return Result.error(Failure.OtherError(res.error, Throwable()))
            }
        }

        override suspend fun verifyCode(
            code: String,
            email: String
        ): Result<Failure, EmailFragmentDestination> {

            val encoded = HashUtils.sha1(email + "_" + code + "_1")
            val response = api.sendEmailCodeAsync(email, code, encoded).await()
            return if (response.has(Api.ResponseFields.STATUS.value) && response.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                val codeResponse =
                    Gson().fromJson(
                        response.get(Api.ResponseFields.DATA.value),
                        CodeResponse::class.java
                    )
                // A missing name, birthday or gender sends the user to registration with whatever
                // fields are known. A null profile also does, because the safe calls then yield
                // null.
                if ((codeResponse.profile?.name.isNullOrEmpty() || codeResponse.profile?.birthday.isNullOrEmpty() || codeResponse.profile?.gender.isNullOrEmpty())) {
                    val extras = Bundle().apply {
                        putString("token", codeResponse.token)
                        putString("name", codeResponse.profile?.name)
                        // The birthday is Unix seconds as a decimal string, so 946684800 becomes
                        // 946684800000 ms and shows as 01-Jan-2000 in a UTC time zone. The default
                        // zone and the current locale shape the text, and an empty birthday gives
                        // an empty string.
                        val realDate = if (!codeResponse.profile?.birthday.isNullOrEmpty()) {
                            SimpleDateFormat("dd-MMM-yyyy", LocaleUtils().currentLocale).format(
                                Date(TimeUnit.SECONDS.toMillis((codeResponse.profile?.birthday!!).toLong()))
                            )
                        } else ""
                        putString("birth", realDate)
                        putString("email", codeResponse.profile?.email)
                        putString("gender", codeResponse.profile?.gender)
                    }
                    Result.success(
                        EmailFragmentDestination(
                            SendCodeDestination.REGISTRATION,
                            extras
                        )
                    )
                } else {
                    // Only the complete-profile path stores the token; registration carries it in
                    // the Bundle instead. apply writes to disk asynchronously.
                    preferences.edit()
                        .putString("token", codeResponse.token)
                        .putString("profile_gender", codeResponse.profile?.gender)
                        .apply()
                    Result.success(EmailFragmentDestination(SendCodeDestination.MAIN, null))
                }
            } else {
                Result.error(
                    Failure.OtherError(
                        response.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            }
        }

        // extras is null for MAIN and holds token, name, birth, email and gender for REGISTRATION.
        data class EmailFragmentDestination(
            val destination: SendCodeDestination,
            val extras: Bundle?
        )
    }
}
