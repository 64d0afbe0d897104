/*
 * Loads the user profile and saves a new height by starting each use case inside a coroutine job.
 * Each use case's callback receives an either, and either.result sends it to a failure or success
 * handler. Those handlers log the outcome and post it, wrapped in Event, to one of four LiveData
 * streams. The profile-update Flow is a separate, continuous source.
 */
package com.mivelio.wory.ui.main.sizes.height

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.height.usecase.SaveHeight
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class EditHeightViewModel(
    private val saveHeight: SaveHeight,
    private val getProfile: GetProfile,
    subscribeToProfileUpdates: SubscribeToProfileUpdates
) : CoroutineViewModel() {
    private val _heightSaved = MutableLiveData<Event<UserModel>>()
    /**
     * The getter exposes the mutable backing object itself, typed as MutableLiveData, so observers
     * share the same instance the handlers write to.
     */
    val globalHeightSaved: MutableLiveData<Event<UserModel>> get() = _heightSaved

    private val _error = MutableLiveData<Event<Failure>>()
    val globalHeightError: MutableLiveData<Event<Failure>> get() = _error

    private val _profile = MutableLiveData<Event<UserModel>>()
    val globalProfileResult: MutableLiveData<Event<UserModel>> get() = _profile

    private val _profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError: MutableLiveData<Event<Failure>> get() = _profileError

    /**
     * Created once at construction, so every collector reads the same flow, whether or not
     * getProfile has been called.
     */
    val user: Flow<UserModel> = subscribeToProfileUpdates()


    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None())
            { either -> either.result(::onGettingProfileFailed, ::onGettingProfileSucceeded) }
        }

    }

    private fun onGettingProfileSucceeded(it: UserModel) {
        Timber.d(it.toString())
        // Assigning value rather than posting means this callback must run on the main thread, as
        // LiveData requires.
        _profile.value = Event(it)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        _profileError.value = Event(failure)
    }

    fun saveHeight(height: String) {
        startJob {
            // The height text is passed through unparsed, so any conversion or validation belongs
            // to the SaveHeight use case.
            saveHeight.invoke(SaveHeight.SaveHeightParams(height))
            { either -> either.result(::onResultFailed, ::onResultSucceeded) }
        }
    }

    private fun onResultSucceeded(it: UserModel) {
        Timber.d(it.toString())
        _heightSaved.value = Event(it)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        _error.value = Event(failure)
    }

}
