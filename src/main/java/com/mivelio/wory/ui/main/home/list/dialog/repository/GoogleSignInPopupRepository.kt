/*
 * Records in shared preferences that the Google sign-in popup should no longer be shown.
 * Confirming and cancelling both write the same false flag and return success without a failure
 * path.
 */
package com.mivelio.wory.ui.main.home.list.dialog.repository

import android.content.SharedPreferences

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result

interface GoogleSignInPopupRepository {

    suspend fun confirmEnter(): Result<Failure, Boolean>

    suspend fun cancelPopup(): Result<Failure, Boolean>

    class GoogleSignInPopupRepositoryImpl(
        private val preferences: SharedPreferences,
    ) : GoogleSignInPopupRepository {
        override suspend fun confirmEnter(): Result<Failure, Boolean> {
            // apply queues the write asynchronously, so success returns before the flag is
            // persisted.
            preferences.edit().putBoolean("should_show_google_play_popup", false).apply()
            return Result.success(true)
        }

        override suspend fun cancelPopup(): Result<Failure, Boolean> {
            preferences.edit().putBoolean("should_show_google_play_popup", false).apply()
            return Result.success(true)
        }
    }
}
