/*
 * Loads the user profile and saves a chosen size system for the size-system screen. Each public
 * call starts a job through startJob and runs a use case. The use case's Either result goes to a
 * failure or success handler, which logs it and posts an Event to a LiveData. Each private
 * LiveData is exposed through a public property that refers to the same object. The user flow is
 * obtained once, at construction, from the profile-updates subscription use case.
 */
package com.mivelio.wory.ui.main.sizes.size

import androidx.lifecycle.MutableLiveData

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem

import kotlinx.coroutines.flow.Flow

import timber.log.Timber

class EditSizeSystemViewModel(
    private val getProfile: GetProfile,
    private val setSizeSystem: SetSizeSystem,
    subscribeToProfileUpdates: SubscribeToProfileUpdates
) : CoroutineViewModel() {

    /**
     * Built by invoking the subscription use case once, while the view model is constructed, not
     * on each read.
     */
    val user: Flow<UserModel> = subscribeToProfileUpdates()

    private val _sizeSystemSaved = MutableLiveData<Event<UserModel>>()
    val globalSizeSystemSaved: MutableLiveData<Event<UserModel>> = _sizeSystemSaved

    private val _setSizeSystemFailed = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError: MutableLiveData<Event<Failure>> = _setSizeSystemFailed

    private val _profileResult = MutableLiveData<Event<UserModel>>()
    val globalProfileResult: MutableLiveData<Event<UserModel>> = _profileResult

    private val _profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError: MutableLiveData<Event<Failure>> = _profileError

    fun getProfile() {
        startJob {
            // The failure handler is passed first and the success handler second, the same order
            // used in saveSizeSystem.
            getProfile(UseCase.None()) { either -> either.result(::onGettingProfileFailed, ::onGettingProfileSucceeded) }
        }
    }

    private fun onGettingProfileSucceeded(user: UserModel) {
        Timber.d(user.toString())
        _profileResult.value = Event(user)
    }

    private fun onGettingProfileFailed(error: Failure) {
        Timber.d(error.toString())
        _profileError.value = Event(error)
    }

    fun saveSizeSystem(sizeSystem: String) {
        startJob {
            // The size system string is wrapped in SetSizeSystemParams unchecked, so an empty or
            // unknown value reaches the use case as is.
            setSizeSystem(SetSizeSystem.SetSizeSystemParams(sizeSystem)) { either ->
                either.result(
                    ::onResultFailed,
                    ::onResultSucceeded
                )
            }
        }
    }

    private fun onResultSucceeded(user: UserModel) {
        Timber.d(user.toString())
        _sizeSystemSaved.value = Event(user)
    }

    private fun onResultFailed(error: Failure) {
        // Logged at error level, while a failed profile load is logged only at debug level.
        Timber.e(error.toString())
        _setSizeSystemFailed.value = Event(error)
    }
}
