/*
 * Runs two use cases inside startJob and turns their outcomes into one-shot Event values on
 * LiveData. getProfile loads the user model, and its result goes to globalProfileResult or
 * globalProfileError. saveHats sends the chosen hat size, and its result goes to
 * globalSizeSystemSaved or globalSetSizeSystemError. In both cases the use case returns a result,
 * and result sends it to a private handler that logs it and posts it.
 */
package com.mivelio.wory.ui.main.sizes.hats

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.hats.usecase.SaveHats
import timber.log.Timber

class EditHatsViewModel(
    private val getProfile: GetProfile,
    private val saveShirts: SaveHats
) : CoroutineViewModel() {

    private val shirtsSaved = MutableLiveData<Event<UserModel>>()
    val globalSizeSystemSaved = shirtsSaved

    private val error = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError = error

    private val profile = MutableLiveData<Event<UserModel>>()
    val globalProfileResult = profile

    private val profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError = profileError

    fun getProfile() {
        startJob {
            // UseCase.None() means loading the profile takes no input; result calls its first
            // handler with a Failure and its second with the loaded model.
            getProfile(UseCase.None()) {
                it.result(
                    ::onGettingProfileFailed,
                    ::onGettingProfileSucceeded
                )
            }
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        profile.value = Event((userModel))
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }

    fun saveHats(size: String) {
        startJob {
            // The size string is wrapped in SaveHatsParams, and on success the handler receives a
            // full UserModel, which observers get through globalSizeSystemSaved.
            saveShirts(SaveHats.SaveHatsParams(size)) {
                it.result(
                    ::onResultFailed,
                    ::onResultSucceeded
                )
            }
        }
    }

    private fun onResultSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        shirtsSaved.value = Event(userModel)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        error.value = Event(failure)
    }
}
