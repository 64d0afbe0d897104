/*
 * Loads the user profile through GetProfile inside a CoroutineViewModel job and publishes the
 * outcome through one of two LiveData streams, each value wrapped in an Event. A UserModel goes to
 * the result stream and a Failure to the error stream. The fragment observes both streams and
 * calls getProfile after subscribing.
 */
package com.mivelio.wory.ui.main.sizes.rings.list

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import timber.log.Timber

class AllFingersFragmentViewModel(private val getProfile: GetProfile) : CoroutineViewModel() {

    private val profile = MutableLiveData<Event<UserModel>>()
    var globalProfileResult = profile
        private set

    private val profileError = MutableLiveData<Event<Failure>>()
    var globalProfileError = profileError
        private set


    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None()) {
                // The callbacks are split by type: a Failure goes to onGettingProfileFailed and a
                // UserModel to onGettingProfileSucceeded.
                it.result(::onGettingProfileFailed, ::onGettingProfileSucceeded)
            }
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        // value is assigned directly, and LiveData allows that only on the main thread.
        profile.value = Event(userModel)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }

}
