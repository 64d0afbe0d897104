/*
 * Loads the user profile through GetProfile inside a coroutine job and publishes the outcome as an
 * Event, placing the UserModel in one LiveData on success or the Failure in another. The fragment
 * observes both.
 */
package com.mivelio.wory.ui.main.sizes.additional.list

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import timber.log.Timber

class AllAdditionalDataViewModel(
    private val getProfile: GetProfile
) : CoroutineViewModel() {

    private val profile = MutableLiveData<Event<UserModel>>()
    /**
     * This refers to the same object as profile, so values set on profile reach the observers of
     * globalProfileResult.
     */
    var globalProfileResult: MutableLiveData<Event<UserModel>> = profile
        private set

    private val profileError = MutableLiveData<Event<Failure>>()
    var globalProfileError: MutableLiveData<Event<Failure>> = profileError
        private set

    fun getProfile() {
        startJob {
            getProfile.invoke(
                params = UseCase.None()
            ) {
                // result calls exactly one of the two handlers, depending on whether GetProfile
                // failed or succeeded.
                it.result(::onGettingProfileFailed, ::onGettingProfileSucceeded)
            }
        }
    }

    internal fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        // The model is wrapped in an Event so that an observer can take its content a single time.
        profile.value = Event(userModel)
    }

    internal fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }
}
