/*
 * Turns an optional birth date string into a Unix timestamp in seconds. It then passes that value
 * with the other SaveInfoParams fields to RegistrationRepository.saveInfoAsync and returns the
 * repository's result unchanged.
 */
package com.mivelio.wory.ui.login.registration.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.login.registration.repository.RegistrationRepository

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class SaveInfo(private val repository: RegistrationRepository) :
    UseCase<UserModel, SaveInfo.SaveInfoParams>() {

    override suspend fun run(params: SaveInfoParams): Result<out Failure, UserModel> {
        // bd stays null when no birth date is given, so the repository leaves the birthday out of
        // the request.
        var bd: String? = null

        if (params.birth != null) {
            // The month abbreviation must match the current locale, for example "05 Mar 1990" in
            // English.
            val dateFormat = SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())
            // With a ParsePosition, parse returns null instead of throwing. A null result falls
            // back to the current time, and the milliseconds are truncated to whole seconds.
            val parse = dateFormat.parse(params.birth, ParsePosition(0))
            val timestampInSeconds =
                TimeUnit.MILLISECONDS.toSeconds((parse ?: Date()).time).toString()
            bd = timestampInSeconds
        }
        return repository.saveInfoAsync(params.token, params.name, bd, params.email, params.gender)

    }

    data class SaveInfoParams(
        val token: String,
        val name: String,
        val birth: String?,
        val email: String?,
        val gender: String
    )
}
