/*
 * Wraps the backend calls and local SharedPreferences state that the main screen needs behind
 * suspend functions that return Result. MainRepositoryImpl reads the stored session "token" and
 * language from preferences, sends them to Api with a SHA-1 checksum, and turns the JSON status
 * field into either success or a Failure. The Google sign-in popup check keeps its timing state in
 * two preference longs. Logout resets both of them to -1, along with the other session keys.
 */
package com.mivelio.wory.ui.main.main.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.main.main.popup.model.CheckGoogleSignInPopupModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import timber.log.Timber

interface MainRepository {

    suspend fun setFirebaseToken(firebaseToken: String?): Result<Failure, UseCase.None>
    suspend fun logout(): Result<Failure, UseCase.None>

    suspend fun checkIsDiscountedPopupShouldBeShown(): Result<Failure, Boolean>
    suspend fun checkIsGoogleSignInPopupShouldBeShown(): Result<Failure, CheckGoogleSignInPopupModel>

    suspend fun addSocialToken(socialToken: String): Result<Failure, UseCase.None>

    class MainRepositoryImpl(
            private val api: Api,
            private val preferences: SharedPreferences
    ) : MainRepository {

        // Succeeds only when a non-blank Firebase token is sent and the reply carries status 1,
        // and the token is then saved under "firebase_token". A null or blank token makes no
        // request at all. That case, a missing status or any other status all give OtherError with
        // an empty message.
        override suspend fun setFirebaseToken(firebaseToken: String?): Result<Failure, UseCase.None> {
            val token = preferences.getString("token", "") ?: ""
            val lang = preferences.getString("language", "en") ?: "en"
            val checkSum = HashUtils.sha1(token + "_" + firebaseToken + "_" + "android" + "_" + "1")

            val result: JsonObject? = if (!firebaseToken.isNullOrBlank()) {
                retryIO(3) {
                    api.sendNewTokenAsync(
                            token = token,
                            checkSum = checkSum,
                            fCMToken = firebaseToken,
                            appType = "android",
                            selectedLng = lang
                    ).await()
                }
            } else { null }

            return if (result != null && result.has(Api.ResponseFields.STATUS.value) && result[Api.ResponseFields.STATUS.value].asInt == 1) {
                preferences.edit().putString("firebase_token", firebaseToken).apply()
                Result.success(UseCase.None())
            } else {
                Result.error(Failure.OtherError("", Throwable()))
            }
        }

        // Overwrites the session token, the saved Firebase token and the popup flags with their
        // signed-out defaults. The two Google sign-in timing keys go back to -1, so later popup
        // checks return an error until an interval is stored again.
        override suspend fun logout(): Result<Failure, UseCase.None> {
            preferences.edit()
                    .putString("token", "")
                    .putString("firebase_token", "")
                    .putString("profile_gender", "")
                    .putBoolean("is_user_a_new_user", false)
                    .putBoolean("is_welcome_sense_watched", false)
                    .putBoolean("should_show_google_play_popup", true)
                    .putBoolean("is_bravidi_popup_shown", false)
                    .putBoolean("is_kalush_popup_shown", false)
                    .putBoolean("eurovision_event_enabled", false)
                    .putLong("google_sign_in_last_check_timestamp", -1L)
                    .putLong("google_sign_in_check_interval", -1L)
                    .apply()

            return Result.success(UseCase.None())
        }


        // Always reports that the discounted popup should not be shown.
        override suspend fun checkIsDiscountedPopupShouldBeShown(): Result<Failure, Boolean> {
            return Result.success(false)
        }

        // A negative interval means none is set and gives an error. On the first check, or once
        // the interval has elapsed, the current seconds are recorded and a popup model is
        // returned. That popup is dismissible unless the interval is 0.
        override suspend fun checkIsGoogleSignInPopupShouldBeShown(): Result<Failure, CheckGoogleSignInPopupModel> {
            val timeInterval = preferences.getLong("google_sign_in_check_interval", -1L)
            val lastCheckTimestamp = preferences.getLong("google_sign_in_last_check_timestamp", -1L)
            // Current time in whole seconds since the epoch. Stored timestamps are written in this
            // unit.
            val tenMinutesBeforeCurrent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

            return when {
                timeInterval < 0 -> { Result.error(Failure.OtherError("", Throwable())) }
                lastCheckTimestamp < 0 -> {
                    preferences.edit().putLong("google_sign_in_last_check_timestamp", tenMinutesBeforeCurrent).apply()
                    Result.success(CheckGoogleSignInPopupModel(isDismissible = timeInterval != 0L))
                }
                else -> {
                    // For example, with interval 3600 and last check 1000: at 4000 the gap of 3000
                    // is under 3600, so an error is returned and nothing is stored. At 4700 the
                    // gap of 3700 passes, 4700 is saved and the popup is returned.
                    if (tenMinutesBeforeCurrent - lastCheckTimestamp < timeInterval) {
                        Result.error(Failure.OtherError("", Throwable()))
                    } else {
                        preferences.edit().putLong("google_sign_in_last_check_timestamp", tenMinutesBeforeCurrent).apply()
                        Result.success(CheckGoogleSignInPopupModel(isDismissible = timeInterval != 0L))
                    }
                }
            }
        }

        // Sends the social token together with the stored session token. Status 1 means success.
        // Any other status returns the DATA field as the error message.
        override suspend fun addSocialToken(socialToken: String): Result<Failure, UseCase.None> {
            val checkSum = HashUtils.sha1(socialToken + "_" + "1")

            return try {
                val token = preferences.getString("token", "") ?: ""

                val response = api.loginUserViaGoogleAsync(
                        token = token,
                        socialToken = socialToken,
                        checkSum = checkSum
                )
                        .await()

                if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                    Gson().fromJson(response[Api.ResponseFields.DATA.value], CodeResponse::class.java)

                    Result.success(UseCase.None())
                } else {
                    Result.error(
                            Failure.OtherError(
                                    response[Api.ResponseFields.DATA.value].asString, Throwable()
                            )
                    )
                }
            } catch (e: Exception) {

                // A network failure, a reply with no STATUS, or a DATA field that cannot be read
                // as a string ends up here and is reported as "Connection Error".
                Timber.e(e.toString())

                Result.error(Failure.OtherError("Connection Error", Throwable()))
            }

        }
    }
}
