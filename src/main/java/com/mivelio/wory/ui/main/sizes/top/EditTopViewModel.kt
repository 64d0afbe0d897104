/*
 * Holds the edit top screen's state as LiveData streams of Event-wrapped values. There is one
 * success stream and one failure stream each for loading the profile and for saving the top size.
 * getProfile and saveHats each run a use case inside startJob. The use case's result is routed to
 * a failure or success handler, which wraps the value in a new Event and sets it on the matching
 * stream.
 */
package com.mivelio.wory.ui.main.sizes.top

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import timber.log.Timber

class EditTopViewModel(private val getProfile: GetProfile, private val saveTop: SaveTop)
    : CoroutineViewModel() {

    private val topSaved = MutableLiveData<Event<UserModel>>()
    /**
     * The global names point to the same MutableLiveData objects as the private fields, not to
     * read-only views of them.
     */
    val globalSizeSystemSaved = topSaved

    private val error = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError = error

    private val profile = MutableLiveData<Event<UserModel>>()
    val globalProfileResult = profile
    private val profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError = profileError

    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None(), onResult = {
                it.result(this::onGettingProfileFailed, this::onGettingProfileSucceeded)
            })
        }
    }

    internal fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        profile.value = Event(userModel)
    }

    internal fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }

    fun saveHats(size: String){
        startJob {
            // The size string is wrapped in SaveTopParams. Its outcome goes to topSaved or error.
            saveTop.invoke(params = SaveTop.SaveTopParams(size), onResult = {
                it.result(this::onResultFailed, this::onResultSucceeded)
            })
        }
    }

    internal fun onResultSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        topSaved.value = Event(userModel)
    }

    internal fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        error.value = Event(failure)
    }
}
