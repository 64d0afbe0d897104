/*
 * Loads the user profile and saves or deletes one additional-data entry (id, brand, note) through
 * three injected use cases. Each public call runs its use case inside startJob, and result()
 * routes the outcome to a failure handler or a success handler. Each handler logs the value with
 * Timber and posts it, wrapped in an Event, to its own LiveData. Profile, save and delete each
 * have a separate success stream and error stream, so observers tell outcomes apart by which
 * LiveData fires.
 */
package com.mivelio.wory.ui.main.sizes.additional.additional

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.DeleteAdditionalData
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.SaveAdditionalData
import timber.log.Timber

class EditAdditionalDataViewModel(
    private val saveAdditionalData: SaveAdditionalData,
    private val removeAdditionalData: DeleteAdditionalData,
    private val getProfile: GetProfile
) : CoroutineViewModel() {

    private val profile = MutableLiveData<Event<UserModel>>()
    /**
     * Exposes the same instance as profile, so values set on profile reach observers here; the
     * private setter stops other classes from swapping the instance.
     */
    var globalProfileResult = profile
        private set

    private val profileError = MutableLiveData<Event<Failure>>()
    var globalProfileError = profileError
        private set

    private val dataSaved = MutableLiveData<Event<UserModel>>()
    var globalDataSaved = dataSaved
        private set

    private val dataSavedError = MutableLiveData<Event<Failure>>()
    var globalDataSavedError = dataSavedError
        private set

    private val dataDeleted = MutableLiveData<Event<UserModel>>()
    var globalDataDeleted = dataDeleted
        private set

    private val dataDeletedError = MutableLiveData<Event<Failure>>()
    var globalDataDeletedError = dataDeletedError
        private set

    /**
     * Inside this method, getProfile without :: resolves to the injected use case, not to this
     * function; UseCase.None() is passed as the argument.
     */
    fun getProfile() {
        startJob {
            getProfile.invoke(
                UseCase.None(),
                onResult = { it.result(::onGettingProfileFailed, ::onGettingProfileSucceeded) })
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel){
        Timber.d(userModel.toString())
        profile.value = Event(userModel)
    }

    private fun onGettingProfileFailed(failure: Failure){
        Timber.d(failure.toString())
        profileError.value = Event(failure)
    }

    /**
     * id may be null and is passed unchanged into the params together with brand and note.
     */
    fun saveAdditionalData(id: String?, brand: String, note: String){
        startJob {
            saveAdditionalData.invoke(
                SaveAdditionalData.SaveAdditionalDataParams(id, brand, note),
                onResult = { it.result(::onSaveDataFailed, ::onSaveDataSucceeded) })
        }
    }

    private fun onSaveDataSucceeded(userModel: UserModel){
        Timber.d(userModel.toString())
        dataSaved.value = Event(userModel)
    }

    private fun onSaveDataFailed(failure: Failure){
        Timber.d(failure.toString())
        dataSavedError.value = Event(failure)
    }

    /**
     * Unlike save, delete takes only a non-null id.
     */
    fun deleteAdditionalData(id: String){
        startJob {
            removeAdditionalData.invoke(
                DeleteAdditionalData.DeleteAdditionalDataParams(id),
                onResult = { it.result(::onDeleteDataFailed, ::onDeleteDataSucceeded) })
        }
    }

    /**
     * Posts to dataDeleted rather than dataSaved, although both carry a UserModel, so screens can
     * react to a delete differently from a save.
     */
    private fun onDeleteDataSucceeded(userModel: UserModel){
        Timber.d(userModel.toString())
        dataDeleted.value = Event(userModel)
    }

    private fun onDeleteDataFailed(failure: Failure){
        Timber.d(failure.toString())
        dataDeletedError.value = Event(failure)
    }
}
