/*
 * Loads the user profile and saves a pants size through two use cases. Each runs inside startJob
 * and reports back through a result callback that splits into a failure handler and a success
 * handler. Every handler logs the outcome and posts it, wrapped in Event, to one of four LiveData
 * pairs. In each pair the public property is the very same object as its private field.
 */
package com.mivelio.wory.ui.main.sizes.pants

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.pants.usecase.SavePants
import timber.log.Timber

class EditPantsViewModel(
    private val getProfile: GetProfile,
    private val savePants: SavePants,
):CoroutineViewModel() {


    private val savedTop = MutableLiveData<Event<UserModel>>()
    val globalSizeSystemSaved: MutableLiveData<Event<UserModel>> = savedTop


    private val topError = MutableLiveData<Event<Failure>>()
    val globalSetSizeSystemError: MutableLiveData<Event<Failure>> = topError


    private val topItem = MutableLiveData<Event<UserModel>>()
    val globalProfileResult: MutableLiveData<Event<UserModel>> = topItem

    private val topItemError = MutableLiveData<Event<Failure>>()
    val globalProfileError: MutableLiveData<Event<Failure>> = topItemError

    /**
     * UseCase.None() is passed because loading the profile takes no input; failure goes to
     * globalProfileError and success to globalProfileResult.
     */
    fun getProfile() {
        startJob{
            getProfile.invoke(
                UseCase.None(),
                onResult = {
                    it.result(
                        ::onGettingProfileFailed,
                        ::onGettingProfileSucceeded
                    )
                }
            )
        }
    }

    private fun onGettingProfileSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())
        // LiveData setValue is only allowed on the main thread, so the onResult callback has to be
        // delivered there.
        topItem.value = Event(userModel)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.d(failure.toString())

        topItemError.value = Event(failure)
    }


    /**
     * The size string is passed on unchanged, and a successful save posts the returned UserModel
     * on globalSizeSystemSaved.
     */
    fun savePants(size:String){
        startJob{
            savePants.invoke(
                SavePants.SavePantsParams(size),
                onResult = {it.result(
                    ::onResultFailed,
                    ::onResultSucceeded
                )}
            )
        }
    }
    private fun onResultSucceeded(userModel: UserModel) {
        Timber.d(userModel.toString())

        savedTop.value = Event(userModel)
    }

    private fun onResultFailed(failure: Failure) {
        Timber.e(failure.toString())
        topError.value = Event(failure)
    }

}
