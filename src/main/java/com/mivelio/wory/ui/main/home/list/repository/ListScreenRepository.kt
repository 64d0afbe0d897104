/*
 * Sends daily metrics (steps, heart rate, mood) to the day-info endpoint and reads two boolean
 * flags from SharedPreferences. Each send method reads the stored token, pairs it with a SHA-1
 * hash of the token plus "_1", builds a parameter map and awaits sendDayInfoAsync inside
 * retryIO(3). A response status of 1 counts as success; any other status turns the response's data
 * string into a Failure.OtherError. Only sendMoodAsync writes to UserStore.
 */
package com.mivelio.wory.ui.main.home.list.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase.None
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.HashUtils

interface ListScreenRepository {
    suspend fun sendSteps(steps: String): Result<Failure, None>
    suspend fun sendBPM(bpm: String): Result<Failure, None>
    suspend fun sendMoodAsync(mood: String?, color: Int?, moodMessage: String?): Result<Failure, None>
    suspend fun createSubscription(): Result<Failure, Boolean>
    suspend fun requestGooglePopup(): Result<Failure, Boolean>

    class ListScreenRepositoryImpl(private val api: Api, private val preferences: SharedPreferences, private val userStore: UserStore) : ListScreenRepository {
        override suspend fun sendSteps(steps: String): Result<Failure, None> {
            // A missing token becomes an empty string rather than null, so the request is still
            // built and sent.
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1("${token}_1")
            val params = HashMap<String, Any>()

            params[Api.SetDayInfoParams.TOKEN.value] = token
            params[Api.SetDayInfoParams.HASH.value] = hash
            params[Api.SetDayInfoParams.STEPS.value] = steps

            val res = retryIO(3) { api.sendDayInfoAsync(params).await() }

            return if (res[Api.ResponseFields.STATUS.value].asInt == 1) {
                Result.success(None())
            } else {
                Result.error(Failure.OtherError(res[Api.ResponseFields.DATA.value].asString, Throwable()))
            }
        }

        // Same flow as sendSteps, except the map carries the value under HEART_BEAT instead of
        // STEPS.
        override suspend fun sendBPM(bpm: String): Result<Failure, None> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1("${token}_1")
            val params = HashMap<String, Any>()

            params[Api.SetDayInfoParams.TOKEN.value] = token
            params[Api.SetDayInfoParams.HASH.value] = hash
            params[Api.SetDayInfoParams.HEART_BEAT.value] = bpm

            val res = retryIO(3) { api.sendDayInfoAsync(params).await() }

            return if (res[Api.ResponseFields.STATUS.value].asInt == 1) {
                Result.success(None())
            } else {
                Result.error(Failure.OtherError(res[Api.ResponseFields.DATA.value].asString, Throwable()))
            }
        }

        override suspend fun sendMoodAsync(
            mood: String?,
            color: Int?,
            moodMessage: String?
        ): Result<Failure, None> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1("${token}_1")
            val params = HashMap<String, Any>()
            params[Api.SetDayInfoParams.TOKEN.value] = token
            params[Api.SetDayInfoParams.HASH.value] = hash
            // Null arguments are left out of the map, so the server receives only the fields
            // given; with all three null, only token and hash are sent.
            mood?.let { params[Api.SetDayInfoParams.MOOD.value] = mood }
            color?.let { params[Api.SetDayInfoParams.COLOR.value] = color }
            moodMessage?.let { params[Api.SetDayInfoParams.MOOD_MESSAGE.value] = moodMessage }
            val res = retryIO(3) { api.sendDayInfoAsync(params).await() }
            if (res[Api.ResponseFields.STATUS.value].asInt == 1) {
                // The local mood color changes only after the server returns status 1 and only
                // when a color was passed; a null color leaves UserStore untouched even on
                // success.
                color?.let {
                    userStore.updateUsersMoodColor(it)
                }
            } else {
                return Result.error(Failure.OtherError(res[Api.ResponseFields.DATA.value].asString, Throwable()))
            }

            return Result.success(None())
        }

        override suspend fun createSubscription(): Result<Failure, Boolean> {
            // Never returns an error and makes no request: the result mirrors the
            // google_fit_tutorial_watched flag, which is false when the key is unset.
            return if (preferences.getBoolean("google_fit_tutorial_watched", false)) {
                Result.success(true)
            } else {
                Result.success(false)
            }
        }

        override suspend fun requestGooglePopup(): Result<Failure, Boolean> {
            // Likewise mirrors should_show_google_play_popup, false when the key is absent.
            return if (preferences.getBoolean("should_show_google_play_popup", false)) {
                Result.success(true)
            } else {
                Result.success(false)
            }
        }

    }
}
