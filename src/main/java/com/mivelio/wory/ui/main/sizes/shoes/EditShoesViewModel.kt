package com.mivelio.wory.ui.main.sizes.shoes

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.shoes.usecase.SaveShoes
import timber.log.Timber

class EditShoesViewModel(
    private val getProfile: GetProfile,
    private val saveShoes: SaveShoes,
) : CoroutineViewModel() {

    /**
     * The callbacks write to the private holders, and each public name exposes the same object to
     * observers.
     */
    private val topSaved = MutableLiveData<Event<UserModel>>()
    val globalSizeSystemSaved: MutableLiveData<Event<UserModel>> = topSaved

    private val error = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError: MutableLiveData<Event<Failure>> = error

    private val profile = MutableLiveData<Event<UserModel>>()
    val globalProfileResult: MutableLiveData<Event<UserModel>> = profile

    private val profileError = MutableLiveData<Event<Failure>>()
    val globalProfileError: MutableLiveData<Event<Failure>> = profileError

    /**
     * Request to backend to get user profile
     */
    fun getProfile() {
        startJob {
            getProfile.invoke(
                UseCase.None()
            ) {
                // The failure handler is passed first and the success handler second.
                it.result(this@EditShoesViewModel::onGettingProfileFailed, this@EditShoesViewModel::onGettingProfileSucceeded)
            }
        }
    }

    /**
     * Gets the user profile and sets it globally
     */
    internal fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        // LiveData only allows value to be assigned on the main thread, so these callbacks must be
        // delivered there.
        profile.value = Event(userModel)
    }

    /**
     * Getting user profile encountered an error
     * @param failure Error object
     */
    internal fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }

    /**
     * Request to the backend to set the chosen user shoes size
     * @param size Size value selected
     */
    fun saveShoes(size: String) {
        startJob {
            saveShoes.invoke(
                SaveShoes.SaveShoesParams(size)
            ) {
                // Save outcomes go to globalSizeSystemSaved and globalSetSizeSystemError, which
                // are kept apart from the profile streams.
                it.result(this@EditShoesViewModel::onResultFailed, this@EditShoesViewModel::onResultSucceeded)
            }
        }
    }

    /**
     * The request succeeded
     */
    internal fun onResultSucceeded(user: UserModel) {
        Timber.d(user.toString())
        topSaved.value = Event(user)
    }

    /**
     * An error occurred during the request
     * @param failure Error object
     */
    internal fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        error.value = Event(failure)
    }
}
