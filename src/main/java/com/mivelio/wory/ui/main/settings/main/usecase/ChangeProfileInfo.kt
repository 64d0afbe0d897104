/*
 * Turns a profile edit with a formatted birthday string into a repository call that stores the
 * birthday as epoch seconds in text form, alongside the unchanged name and email. The repository's
 * Result is returned as is.
 */
package com.mivelio.wory.ui.main.settings.main.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class ChangeProfileInfo(private val repository: SettingsRepository) :
    UseCase<UserModel, ChangeProfileInfo.ChangeProfileInfoParams>() {

    override suspend fun run(params: ChangeProfileInfoParams): Result<Failure, UserModel> {
        val localeUtils = LocaleUtils()
        val dateFmt = "dd MMM yyyy"
        val simpleDateFormat = SimpleDateFormat(dateFmt, localeUtils.getCurrentLocale())
        // Parsing with a ParsePosition returns null instead of throwing when the text does not fit
        // "dd MMM yyyy" in the current locale, where month abbreviations depend on that locale's
        // language.
        val date = simpleDateFormat.parse(params.birthday, ParsePosition(0))
        // A null parse falls back to the current time, and the milliseconds are cut down to whole
        // seconds, so 1583366400123 ms becomes "1583366400".
        return repository.changeProfileData(
            params.name,
            TimeUnit.MILLISECONDS.toSeconds(date?.time ?: Date().time).toString(),
            params.email
        )
    }

    data class ChangeProfileInfoParams(
        val name: String,
        val birthday: String,
        val email: String
    )
}
