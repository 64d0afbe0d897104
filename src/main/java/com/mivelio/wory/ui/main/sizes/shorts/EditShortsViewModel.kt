/*
 * Connects the shorts-size screen to two use cases and reports their outcomes through
 * Event-wrapped LiveData. getProfile and saveHats each start a job through startJob, invoke their
 * use case and split the Result into a failure callback or a success callback. Each callback logs
 * through Timber and sets its own LiveData. As a result, the profile flow and the save flow never
 * share a stream.
 */
package com.mivelio.wory.ui.main.sizes.shorts

import androidx.lifecycle.MutableLiveData

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.shorts.usecase.SaveShorts

import timber.log.Timber

class EditShortsViewModel(
    private val getProfile: GetProfile,
    private val saveShorts: SaveShorts
) : CoroutineViewModel() {

    /**
     * The backing field is private, but the getter returns the same MutableLiveData object, so the
     * fragment observes exactly the instance that the callbacks update.
     */
    private val _globalSizeSystemSavedEvent: MutableLiveData<Event<UserModel>> = MutableLiveData()
    val globalSizeSystemSaved: MutableLiveData<Event<UserModel>>
        get() = _globalSizeSystemSavedEvent

    private val _globalSetSizeSystemErrorEvent: MutableLiveData<Event<Failure>> = MutableLiveData()
    val globalSetSizeSystemError: MutableLiveData<Event<Failure>>
        get() = _globalSetSizeSystemErrorEvent

    private val _globalProfileResultEvent: MutableLiveData<Event<UserModel>> = MutableLiveData()
    val globalProfileResult: MutableLiveData<Event<UserModel>>
        get() = _globalProfileResultEvent

    private val _globalProfileErrorEvent: MutableLiveData<Event<Failure>> = MutableLiveData()
    val globalProfileError: MutableLiveData<Event<Failure>>
        get() = _globalProfileErrorEvent

    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None()) {
                // result takes the failure handler first and the success handler second.
                it.result(::onGettingProfileFailed, ::onGettingProfileSucceeded)
            }
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        _globalProfileResultEvent.value = Event(userModel)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        _globalProfileErrorEvent.value = Event(failure)
    }

    fun saveHats(size: String) {
        startJob {
            // On success, globalSizeSystemSaved fires and the fragment closes the screen. On
            // failure, globalSetSizeSystemError fires and the fragment shows the error.
            saveShorts.invoke(SaveShorts.SaveShortParams(size)) {
                it.result(::onResultFailed, ::onResultSucceeded)
            }
        }
    }

    private fun onResultSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        _globalSizeSystemSavedEvent.value = Event(userModel)
    }

    private fun onResultFailed(failure: Failure) {
        // Save failures are logged at error level, while profile failures are logged at debug
        // level.
        Timber.e(failure.toString())
        _globalSetSizeSystemErrorEvent.value = Event(failure)
    }

}
