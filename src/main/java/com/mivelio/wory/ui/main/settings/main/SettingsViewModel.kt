/*
 * Backs the settings screen by running use cases and publishing their results. It loads the
 * profile, reads and toggles the vibration switch, forwards purchases for renewal, logs out, and
 * counts quick taps to unlock a hidden feature. Each use case reports through a result callback
 * with a failure handler and a success handler, and the success handler updates a LiveData or
 * StateFlow. For tap counting, startUnlockAttempt raises a StateFlow counter and starts a
 * one-second job that resets it. A collector started in init calls the status-change use case when
 * the counter reaches 3.
 */
package com.mivelio.wory.ui.main.settings.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.EurovisionFeatureEventStatus
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.main.usecase.RenewBuyings
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeEurovisionFeatureStatus
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeVibrationStatus
import com.mivelio.wory.ui.main.settings.main.usecase.GetVibrationStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsViewModel(
    private val getProfile: GetProfile,
    private val logout: Logout,
    private val renewBuings: RenewBuyings,
    private val getVibrationStatus: GetVibrationStatus,
    private val changeVibrationStatus: ChangeVibrationStatus,
    private val changeEurovisionFeatureStatus: ChangeEurovisionFeatureStatus
) : ViewModel() {

    private val _profileData = MutableLiveData<UserModel>()
    val globalProfileData = _profileData

    private val _profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError = _profileError

    private val _switcherState = MutableLiveData<Boolean>()
    val switcherState = _switcherState

    /**
     * Stays null until the first successful status change, so collectors see no event before then.
     */
    private val _hiddenEventStatus =
        MutableStateFlow<Event<EurovisionFeatureEventStatus>?>(null)

    val hiddenEventStatus: MutableStateFlow<Event<EurovisionFeatureEventStatus>?> =
        _hiddenEventStatus


    // used for when user want to unlocks eurovision feature
    internal var unlockEurovisionAttempts = MutableStateFlow(0)
    /**
     * Non-null only while a one-second reset window is open; the window's own coroutine sets it
     * back to null.
     */
    internal var unlockEurovisionFeatureJob: Job? = null

    init {
        viewModelScope.launch {
            // StateFlow skips values equal to the current one, and the counter is capped at 3, so
            // extra taps while at 3 don't start the use case again.
            unlockEurovisionAttempts.collect { attempt ->
                when (attempt) {
                    3 -> {
                        // The failure callback is empty, so a failed status change emits nothing
                        // to hiddenEventStatus.
                        changeEurovisionFeatureStatus(UseCase.None()) {
                            it.result(
                                { },
                                ::onEurovisionFeatureStatusChanged
                            )
                        }
                    }
                    else -> {
                        Timber.e("attempt $attempt")
                    }
                }
            }
        }
    }

    private fun onEurovisionFeatureStatusChanged(eurovisionFeatureEventStatus: EurovisionFeatureEventStatus) {
        viewModelScope.launch {
            // emit is a suspend call, so it needs a coroutine even though it only replaces the
            // StateFlow value.
            hiddenEventStatus.emit(Event(eurovisionFeatureEventStatus))
        }
    }


    /**
     * The result of the renewal is not observed here.
     */
    fun setPurchases(purchases : List<Purchase>){
        viewModelScope.launch {
            renewBuings(RenewBuyings.RenewBuyingsParams(purchases))
        }
    }

    fun changeSwitcherState(newState: Boolean) {
        viewModelScope.launch {
            changeVibrationStatus(
                ChangeVibrationStatus.ChangeVibrationStatusParams(newState)
            ) {
                // Shows the status the use case returns rather than newState, so a failed change
                // leaves the switch unchanged.
                it.result({}, ::onSwitcherStatusReceived)
            }
        }
    }

    fun getSwitcherState() {
        viewModelScope.launch {
            getVibrationStatus(UseCase.None()) {
                it.result({}, ::onSwitcherStatusReceived)
            }
        }
    }

    private fun onSwitcherStatusReceived(result: Boolean) {
        _switcherState.value = result
    }

    fun getProfile() {
        viewModelScope.launch {
            getProfile(UseCase.None()) {
                it.result(::gettingProfileFailed, ::gettingProfileSucceed)
            }
        }
    }

    fun logout() {
        // Called directly rather than inside viewModelScope.
        logout(UseCase.None())
    }

    private fun gettingProfileSucceed(userModel: UserModel) {
        Timber.d(userModel.toString())
        _profileData.value = (userModel)
    }

    private fun gettingProfileFailed(failure: Failure) {
        Timber.e(failure.toString())
        _profileError.value =
            (Event(failure))
    }

    /**
     * Example: tap one opens the window and sets the count to 1, and taps two and three within the
     * second raise it to 3, which triggers the unlock. Later taps are ignored by the < 3 check.
     * One second after the first tap, the count returns to 0. The window is timed from the first
     * tap, not the last.
     */
    fun startUnlockAttempt() {
        viewModelScope.launch {
            if (unlockEurovisionFeatureJob == null) {
                // Storing the job sends later taps inside the window to the else branch, so only
                // one reset timer runs at a time.
                unlockEurovisionFeatureJob = launch {
                    delay(TimeUnit.SECONDS.toMillis(1))
                    unlockEurovisionAttempts.emit(0)
                    unlockEurovisionFeatureJob = null
                }
                unlockEurovisionAttempts.emit(unlockEurovisionAttempts.value + 1)
            } else {
                if (unlockEurovisionAttempts.value < 3) {
                    unlockEurovisionAttempts.emit(unlockEurovisionAttempts.value + 1)
                }
            }
        }
    }
}
