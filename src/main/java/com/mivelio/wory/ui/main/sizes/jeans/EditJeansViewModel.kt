/*
 * Runs the profile-loading and jeans-saving use cases and publishes each outcome as a one-shot
 * Event on its own LiveData. getProfile and saveHeight each start a job that invokes a use case.
 * Each use case's result is split into a failure handler and a success handler. Those handlers log
 * the value with Timber and set the matching LiveData, so observers watch four separate streams.
 */
package com.mivelio.wory.ui.main.sizes.jeans

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.jeans.usecase.SaveJeans
import timber.log.Timber

class EditJeansViewModel(
    private val saveJeans: SaveJeans,
    private val getProfile: GetProfile
) : CoroutineViewModel() {

    private val _jeansSaved = MutableLiveData<Event<UserModel>>()
    /**
     * The public property is the same MutableLiveData instance, so callers also see a mutable
     * type.
     */
    val globalJeansSaved = _jeansSaved

    private val _error = MutableLiveData<Event<Failure>>()
    val globalJeansError = _error

    private val _profile = MutableLiveData<Event<UserModel>>()
    val globalProfileResult = _profile

    private val _profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError = _profileError

    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None()) {
                it.result(
                    this::onGettingProfileFailed,
                    this::onGettingProfileSucceeded
                )
            }
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        _profile.value = Event(userModel)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        _profileError.value = Event(failure)
    }

    fun saveHeight(waist: String, length: String) {
        startJob {
            // Waist and length are passed on as strings, unchanged, inside a SaveJeansParams.
            saveJeans.invoke(SaveJeans.SaveJeansParams(waist, length)) {
                it.result(this::onResultFailed, this::onResultSucceeded)
            }
        }
    }

    private fun onResultSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        _jeansSaved.value = Event(userModel)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        _error.value = Event(failure)
    }
}
