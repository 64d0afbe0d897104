/*
 * Exchanges a phone number and its confirmation code for a login result and chooses where the
 * login flow goes next. CodeFragmentRepositoryImpl signs and sends the request, and on status 1
 * parses the data payload into a CodeResponse. An incomplete profile yields REGISTRATION with a
 * Bundle of the known profile fields, while a complete profile stores the token and gender in
 * SharedPreferences and yields MAIN. Any other status becomes a Failure.OtherError carrying the
 * data field's text.
 */
package com.mivelio.wory.ui.login.code.repository

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.service.Api.ResponseFields.STATUS
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository.SendCodeDestination.MAIN
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository.SendCodeDestination.REGISTRATION
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

interface CodeFragmentRepository {

    suspend fun sendCode(phone: String, code: String): Result<Failure, CodeFragmentDestination>


    enum class SendCodeDestination {
        REGISTRATION,
        MAIN
    }

    /**
     * extras is filled only for REGISTRATION; MAIN always carries null.
     */
    data class CodeFragmentDestination(val destination: SendCodeDestination, val extras: Bundle?)


    class CodeFragmentRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences
    ) : CodeFragmentRepository {
        override suspend fun sendCode(phone: String, code: String): Result<Failure, CodeFragmentDestination> {
            // Request signature: sha1 of "<phone>_<code>_1"
            val auth = HashUtils.sha1("${phone}_${code}_1")
            // await rethrows any exception from the call, and nothing here catches it, so network
            // errors reach the caller as exceptions, not as a Result.
            val data = api.loginViaPhoneAsync(phone, code, auth).await()
            // A response with no status field falls to the error branch just like one whose status
            // is not 1.
            if (data.has(STATUS.value) && data[STATUS.value].asInt == 1) {
                val respModel = Gson().fromJson(data[DATA.value], CodeResponse::class.java)
                val profile = respModel.profile
                // A profile without name, birthday or gender goes on to registration, as after an e-mailed code
                if (profile?.name.isNullOrEmpty() || profile?.birthday.isNullOrEmpty() || profile?.gender.isNullOrEmpty()) {
                    // birthday is read as epoch seconds, so "86400" becomes 86,400,000 ms, one day
                    // after the epoch, in the default time zone. The month name follows the
                    // current locale. A non-numeric value makes toLong throw.
                    val birth = profile?.birthday?.takeIf { it.isNotEmpty() }?.let {
                        SimpleDateFormat("dd-MMM-yyyy", LocaleUtils().currentLocale).format(Date(TimeUnit.SECONDS.toMillis(it.toLong())))
                    }
                    return Result.success(CodeFragmentDestination(REGISTRATION, bundleOf("token" to respModel.token, "name" to profile?.name, "birth" to birth, "email" to profile?.email, "gender" to profile?.gender)))
                }
                // Nothing is saved on the registration path. apply writes in the background, so a
                // later read in this process still sees the values.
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
            // asString expects the data field to hold a plain string message.
            return Result.error(Failure.OtherError(data[DATA.value].asString, Throwable()))
        }

    }
}
