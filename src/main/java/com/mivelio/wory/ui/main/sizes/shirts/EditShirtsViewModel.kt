/*
 * Backs the shirt screen with four LiveData streams of Event wrappers: profile result, profile
 * error, save result and save error. getProfile and saveShirts each start a job that runs a use
 * case, and result routes the outcome to a failure or success handler. Each handler logs and posts
 * a fresh Event. Every public property holds the same MutableLiveData instance as its private
 * field, and its setter is private.
 */
package com.mivelio.wory.ui.main.sizes.shirts

import androidx.lifecycle.MutableLiveData

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.shirts.usecase.SaveShirts

import timber.log.Timber

class EditShirtsViewModel constructor(
    private val getProfile: GetProfile,
    private val saveShirts: SaveShirts
) : CoroutineViewModel() {

    private val shirtsSaved = MutableLiveData<Event<UserModel>>()
    var globalSizeSystemSaved = shirtsSaved
        private set

    private val error = MutableLiveData<Event<Failure>>()
    var globalSetSizeSystemError = error
        private set

    private val profile = MutableLiveData<Event<UserModel>>()
    var globalProfileResult = profile
        private set

    private val profileError = MutableLiveData<Event<Failure>>()
    var globalProfileError = profileError
        private set

    //  Get profile.
    fun getProfile() {
        startJob {
            getProfile(UseCase.None()) {
                // result takes the failure handler first and the success handler second.
                it.result(::onGettingProfileFailed, ::onGettingProfileSucceeded)
            }
        }
    }

    private fun onGettingProfileSucceeded(credential: UserModel) {
        Timber.d(credential.toString())
        profile.value = Event(credential)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }

    // Save shirts.
    fun saveShirts(size: String) {
        startJob {
            // The size string is passed to the use case unchanged inside SaveShirtParams.
            saveShirts(SaveShirts.SaveShirtParams(size)) {
                it.result(::onResultFailed, ::onResultSucceeded)
            }
        }
    }

    private fun onResultSucceeded(result: UserModel) {
        Timber.d(result.toString())
        // The updated UserModel returned by the save is what the fragment treats as the signal to
        // close.
        shirtsSaved.value = Event(result)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        error.value = Event(failure)
    }
}
