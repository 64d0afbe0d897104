/*
 * Holds the edit-profile screen's state and hands save, delete and logout requests to use cases.
 * saveInfo runs the profile-change use case inside startJob. Its outcome goes to
 * savingInfoSucceeded or savingInfoFailed, which log through Timber and post an Event on their own
 * LiveData. deleteAccount reports through a separate pair of LiveData in the same way. Birth
 * values are strings of epoch seconds, turned into milliseconds by getBirthDate and
 * getCorrectBirthRepresentation.
 */
package com.mivelio.wory.ui.main.settings.edit

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeProfileInfo
import com.mivelio.wory.ui.main.settings.main.usecase.DeleteAccount
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class SettingsEditProfileViewModel(
    private val updateProfile: ChangeProfileInfo,
    private val deleteAccount: DeleteAccount,
    private val logout: Logout,
) : CoroutineViewModel() {

    private val _userBirthday = MutableLiveData<Date>()
    val userBirthday: MutableLiveData<Date> = _userBirthday

    private val saveInfoResult = MutableLiveData<Event<UserModel>>()
    /**
     * Points at saveInfoResult, and the private setter stops outside code from swapping the
     * reference, so observers always watch the field that the success handler fills.
     */
    var globalSaveInfoResult: MutableLiveData<Event<UserModel>> = saveInfoResult
        private set

    private val saveInfoError = MutableLiveData<Event<Failure>>()
    var globalSaveInfoError: MutableLiveData<Event<Failure>> = saveInfoError
        private set

    private val _deleteResult = MutableLiveData<Event<Any>>()
    val deleteResult: MutableLiveData<Event<Any>> = _deleteResult

    private val _deleteError = MutableLiveData<Event<Failure>>()
    val deleteError: MutableLiveData<Event<Failure>> = _deleteError

    fun updateBirthDate(date: Date) {
        _userBirthday.value = date
    }

    fun saveInfo(
        name: String,
        birth: String,
        email: String
    ) {
        // The birth argument goes to the use case as the raw string the caller supplied, with no
        // conversion here.
        startJob {
            updateProfile(
                ChangeProfileInfo.ChangeProfileInfoParams(
                    name,
                    birth,
                    email,
                )
            ) {
                // The failure handler is passed first and the success handler second, and both
                // assign LiveData.value, which Android requires on the main thread.
                it.result(::savingInfoFailed, ::savingInfoSucceeded)
            }
        }
    }

    // Birth date is stored in seconds; falls back to the current time when absent
    fun getBirthDate(birth: String?): Long {
        // For example, "86400" gives 86,400,000 ms, and null and "" both give the current time,
        // while other non-numeric text makes toLong throw NumberFormatException.
        return birth?.let {
            if (it.isEmpty()) {
                System.currentTimeMillis()
            } else {
                TimeUnit.SECONDS.toMillis(it.toLong())
            }
        } ?: System.currentTimeMillis()
    }

    private fun savingInfoSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        saveInfoResult.value = Event(userModel)
    }

    private fun savingInfoFailed(failure: Failure) {
        Timber.e(failure.toString())
        saveInfoError.value = Event(failure)
    }

    fun getCorrectBirthRepresentation(time: String): Date {
        // There is no fallback here, so "86400" becomes the Date one day after the epoch and an
        // empty string throws NumberFormatException.
        return Date(TimeUnit.SECONDS.toMillis(time.toLong()))
    }

    fun deleteAccount() {
        deleteAccount(UseCase.None()) { it.result(::deletingFailed, ::deletingSucceed) }
    }

    private fun deletingSucceed(result: Any) {
        Timber.d(result.toString())
        _deleteResult.value = Event(result)
    }

    private fun deletingFailed(failure: Failure) {
        Timber.e(failure.toString())
        _deleteError.value = Event(failure)
    }

    fun logout() {
        // No callback is given, so nothing in this view model reacts to the logout outcome.
        logout(UseCase.None())
    }
}
