/*
 * Runs two use cases inside startJob, one to load the profile and one to save a bra size, and
 * sends each outcome through a failure or success callback into one of four LiveData streams
 * wrapped in Event. Each public property starts as the same object as its private backing field,
 * so a value set on the private field reaches observers of the public one. getCorrectValue does
 * not touch these streams; it only looks up size positions in string-array resources.
 */
package com.mivelio.wory.ui.main.sizes.bra

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.bra.usecase.SaveBra
import timber.log.Timber

class EditBraViewModel(private val getProfile: GetProfile,
                       private val saveBra: SaveBra) : CoroutineViewModel() {

    private val braSaved = MutableLiveData<Event<UserModel>>()
    /**
     * Points to the braSaved instance; the private setter stops outside code from swapping it,
     * which would leave observers cut off from onResultSucceeded.
     */
    var globalSizeSystemSaved: MutableLiveData<Event<UserModel>> = braSaved
        private set

    private val error = MutableLiveData<Event<Failure>>()
    var globalSetSizeSystemError: MutableLiveData<Event<Failure>> = error
        private set

    private val profile = MutableLiveData<Event<UserModel>>()
    var globalProfileResult: MutableLiveData<Event<UserModel>> = profile
        private set

    private val profileError = MutableLiveData<Event<Failure>>()
    var globalProfileError: MutableLiveData<Event<Failure>> = profileError
        private set

    fun getProfile() {
        startJob {
            getProfile(UseCase.None()) {
                // The failure handler is passed first and the success handler second; they post to
                // profileError and profile.
                it.result(::onGettingProfileFailed, ::onGettingProfileSucceeded)
            }
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d("$userModel")
        profile.value = Event(userModel)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d("$failure")
        profileError.value = Event(failure)
    }

    /**
     * sizeType and size go into SaveBraParams as given; the outcome lands in braSaved or error.
     */
    fun saveBra(sizeType: String, size: String) {
        startJob {
            saveBra(SaveBra.SaveBraParams(sizeType, size)) {
                it.result(::onResultFailed, ::onResultSucceeded)
            }
        }
    }

    private fun onResultSucceeded(userModel: UserModel) {
        Timber.d("$userModel")
        braSaved.value = Event(userModel)
    }

    private fun onResultFailed(failure: Failure) {
        // Save failures log at error level, while profile failures log at debug level.
        Timber.e("$failure")
        error.value = Event(failure)
    }


    // Maps a bra size from one size system to the same position in another; unknown systems fall back to IT.
    fun getCorrectValue(oldSizeSystem: String, newSizeSystem: String?, previousValue: CharSequence?, resources: Resources): CharSequence {

        // indexOf gives -1 when previousValue is null or is not an element of the old system's
        // array.
        var valuePosition = when (oldSizeSystem) {
            "US" -> resources.getStringArray(R.array.braSizeUS).indexOf(previousValue)
            "UK" -> resources.getStringArray(R.array.braSizeUK).indexOf(previousValue)
            "AU" -> resources.getStringArray(R.array.braSizeAU).indexOf(previousValue)
            "FR" -> resources.getStringArray(R.array.braSizeFR).indexOf(previousValue)
            "INT" -> resources.getStringArray(R.array.braSizeINT).indexOf(previousValue)
            else -> resources.getStringArray(R.array.braSizeIT).indexOf(previousValue)
        }

        val sizes = when (newSizeSystem) {
            "US" -> resources.getStringArray(R.array.braSizeUS)
            "UK" -> resources.getStringArray(R.array.braSizeUK)
            "AU" -> resources.getStringArray(R.array.braSizeAU)
            "FR" -> resources.getStringArray(R.array.braSizeFR)
            "INT" -> resources.getStringArray(R.array.braSizeINT)
            else -> resources.getStringArray(R.array.braSizeIT)
        }

        // Sizes match by index, so position 3 in the old array maps to element 3 of the new one; a
        // position of -1, or one past the end of a shorter new array, returns the empty string.
        return if (valuePosition < sizes.size && valuePosition >= 0) sizes[valuePosition] else ""

    }

}
