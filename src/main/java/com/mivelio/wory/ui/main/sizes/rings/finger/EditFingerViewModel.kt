/*
 * Gives a screen two use cases: loading the user profile and saving one finger's ring size. Each
 * public call runs its use case inside startJob. result then sends the outcome to a private
 * handler, failure first and success second. The handler logs the outcome and posts it, wrapped in
 * Event, to one of four LiveData streams. Loading and saving report on separate success and error
 * streams, so observers of one never see the other's outcome.
 */
package com.mivelio.wory.ui.main.sizes.rings.finger

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.rings.finger.usecase.SaveFinger
import timber.log.Timber

class EditFingerViewModel(
    private val setRings: SaveFinger,
    private val getProfile: GetProfile
) : CoroutineViewModel() {

    private val fingerSavedMutable = MutableLiveData<Event<UserModel>>()
    /**
     * Exposes the same MutableLiveData object. It carries the UserModel returned after a
     * successful saveRing.
     */
    val globalSizeSystemSaved = fingerSavedMutable
    private val errorMutable = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError = errorMutable

    private val profileDataMutable = MutableLiveData<Event<UserModel>>()
    val globalProfileResult = profileDataMutable
    private val profileErrorMutable = MutableLiveData<Event<Failure>>()
    val globalProfileError = profileErrorMutable

    fun getProfile() {
        startJob {
            getProfile(UseCase.None()) {
                it.result(
                    ::onGettingProfileFailed,
                    ::onGettingProfileSucceeded
                )
            }
        }
    }

    private fun onGettingProfileSucceeded(user: UserModel) {
        Timber.d(user.toString())
        profileDataMutable.value = Event(user)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())
        profileErrorMutable.value = Event(failure)
    }


    /**
     * Both strings go into SaveFingerParams exactly as given, with no checks here.
     */
    fun saveRing(size: String, fingerType: String) {
        startJob {
            setRings(SaveFinger.SaveFingerParams(size, fingerType)) {
                it.result(
                    ::onResultFailed,
                    ::onResultSucceeded
                )
            }
        }
    }

    private fun onResultSucceeded(user: UserModel) {
        Timber.d(user.toString())
        fingerSavedMutable.value = Event(user)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        errorMutable.value = Event(failure)
    }
}
