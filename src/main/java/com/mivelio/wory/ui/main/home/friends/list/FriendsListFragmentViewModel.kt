/*
 * Runs four use cases (profile fetch, relation deletion, saving relation positions and renaming a
 * friend) and republishes each outcome as an Event on a pair of LiveData fields, one for success
 * and one for Failure. Each public action builds that use case's params and hands it a callback
 * that gives result the failure handler first and the success handler second. The matching private
 * handler logs the value with Timber and assigns it to its LiveData. A profile update Flow is
 * created once at construction and exposed as user, beside mutable screen state that callers read
 * and set.
 */
package com.mivelio.wory.ui.main.home.friends.list

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.friends.list.usecase.ChangeFriendName
import com.mivelio.wory.ui.main.home.hub.usecase.DeleteRelation
import com.mivelio.wory.ui.main.home.hub.usecase.SaveRelationPositions
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * The use cases are injected; subscribeToProfileUpdates is only called once to build user and is
 * not kept as a field.
 */
class FriendsListFragmentViewModel(
    private val getProfile: GetProfile,
    private val deleteRelation: DeleteRelation,
    private val savePositions: SaveRelationPositions,
    private val changeFriendName: ChangeFriendName,
    subscribeToProfileUpdates: SubscribeToProfileUpdates
) : CoroutineViewModel() {
    /**
     * Each pair below splits one operation's outcome into a success value and a Failure, each
     * wrapped in Event before assignment.
     */
    private val _globalProfileData = MutableLiveData<Event<UserModel>>()
    val globalProfileData: MutableLiveData<Event<UserModel>> = _globalProfileData

    private val _globalProfileError = MutableLiveData<Event<Failure>>()
    val globalProfileError: MutableLiveData<Event<Failure>> = _globalProfileError

    private val _globalSavePositionsResult = MutableLiveData<Event<UserModel>>()
    val globalSavePositionsResult: MutableLiveData<Event<UserModel>> = _globalSavePositionsResult

    private val _globalSaveRelationPositionError = MutableLiveData<Event<Failure>>()
    val globalSaveRelationPositionError: MutableLiveData<Event<Failure>> = _globalSaveRelationPositionError

    private val _globalDeleteResult = MutableLiveData<Event<String>>()
    val globalDeleteResult: MutableLiveData<Event<String>> = _globalDeleteResult

    private val _globalDeleteError = MutableLiveData<Event<Failure>>()
    val globalDeleteError: MutableLiveData<Event<Failure>> = _globalDeleteError

    private val _changeNameResult = MutableLiveData<Event<UserModel>>()
    val changeNameResult: MutableLiveData<Event<UserModel>> = _changeNameResult

    private val _changeNameError = MutableLiveData<Event<Failure>>()
    val changeNameError: MutableLiveData<Event<Failure>> = _changeNameError

    /**
     * Invoked once when the view model is created, so every collector of user shares this single
     * Flow instance.
     */
    val user: Flow<UserModel> = subscribeToProfileUpdates()

    var currentDeletingItem: Relations? = null
    var partnersPositions: String = ""

    var isInEditMod = false

    /**
     * The argument order differs from the params constructor, which takes name first and then id.
     */
    fun changeFriendName(id: Int, name: String){
        startJob {
            changeFriendName(ChangeFriendName.ChangeFriendNameParams(name, id)) {
                it.result(::onNameChangeFailed, ::onNameChangeSucceed)
            }
        }
    }

    private fun onNameChangeSucceed(userModel: UserModel){
        // Assigning value directly requires the main thread, so this handler and the other
        // handlers depend on result calling them there.
        _changeNameResult.value = Event(userModel)
        Timber.d(userModel.toString())
    }

    private fun onNameChangeFailed(failure: Failure){
        _changeNameError.value = Event(failure)
        Timber.e(failure.toString())
    }

    /**
     * Unlike the other actions, the use case is invoked directly here instead of inside startJob;
     * a successful delete yields a String, which is passed on as is.
     */
    fun deleteLink(profileID: String) {
        deleteRelation(DeleteRelation.DeleteRelationParams(profileID)) {
            it.result(::deletingFailed, ::deletingCompleted)
        }
    }

    private fun deletingCompleted(result: String) {
        Timber.d(result)
        _globalDeleteResult.value = Event(result)
    }

    private fun deletingFailed(failure: Failure) {
        Timber.e(failure.toString())
        _globalDeleteError.value = Event(failure)
    }

    /**
     * positions is passed unchanged to SaveRelationPositionsParams, and a successful save yields
     * the updated UserModel.
     */
    fun saveRelationPosition(positions: String) {
        startJob {
            savePositions(SaveRelationPositions.SaveRelationPositionsParams(positions)) {
                it.result(::savePositionError, ::savePositionSuccess)
            }
        }
    }

    private fun savePositionSuccess(userModel: UserModel) {
        Timber.d("OnSavePositionResult $userModel")
        _globalSavePositionsResult.value = Event(userModel)
    }
    private fun savePositionError(failure: Failure) {
        Timber.e("OnSavePositionError $failure")
        _globalSaveRelationPositionError.value = Event(failure)
    }

    fun getProfile() {
        startJob {
            // The profile fetch needs no input, so UseCase.None() is passed as its params.
            getProfile(UseCase.None()){
                it.result(::gettingProfileFailed, ::gettingProfileSucceed)
            }
        }
    }

    private fun gettingProfileSucceed(userModel: UserModel) {
        Timber.d(userModel.toString())
        _globalProfileData.value = Event(userModel)
    }

    private fun gettingProfileFailed(failure: Failure) {
        Timber.e(failure.toString())
        _globalProfileError.value = Event(failure)
    }
}
