/*
 * Holds the profile and save state for the panties editor. Each public method starts a job through
 * startJob, invokes a use case, and routes its result through result(failure, success) into a
 * private MutableLiveData. Each outcome is wrapped in Event so an observer can consume it once.
 * Every public global property refers to the same LiveData instance as its private counterpart.
 */
package com.mivelio.wory.ui.main.sizes.panties

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.panties.usecase.SavePanties
import timber.log.Timber

class EditPantiesViewModel(
    private val getProfile: GetProfile,
    private val savePanties: SavePanties
) : CoroutineViewModel() {

    /**
     * Both names refer to one object, so posting to the private field notifies observers of the
     * public one.
     */
    private val pantiesSaved = MutableLiveData<Event<UserModel>>()
    val globalSizeSystemSaved: MutableLiveData<Event<UserModel>> = pantiesSaved

    private val error = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError: MutableLiveData<Event<Failure>> = error

    private val profile = MutableLiveData<Event<UserModel>>()
    val globalProfileResult: MutableLiveData<Event<UserModel>> = profile

    private val profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError: MutableLiveData<Event<Failure>> = profileError

    fun getProfile() {
        startJob {
            // UseCase.None is passed because loading the profile takes no parameters.
            getProfile.invoke(UseCase.None()) {
                // result takes the failure handler first and the success handler second.
                it.result(
                    this::onGettingProfileFailed,
                    this::onGettingProfileSucceeded
                )
            }
        }
    }

    private fun onGettingProfileSucceeded(user: UserModel) {
        Timber.d(user.toString())
        // value is set directly, so this callback must run on the main thread.
        profile.value =
            Event(user)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value =
            Event(failure)
    }

    /**
     * Wraps the size in SavePantiesParams; failures here are logged at error level, while profile
     * failures are logged at debug.
     */
    fun saveHats(size: String) {
        startJob {
            savePanties.invoke(SavePanties.SavePantiesParams(size)) {
                it.result(this::onResultFailed, this::onResultSucceeded)
            }
        }
    }

    private fun onResultSucceeded(user: UserModel) {
        Timber.d(user.toString())
        pantiesSaved.value = Event(user)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        error.value = Event(failure)
    }
}
