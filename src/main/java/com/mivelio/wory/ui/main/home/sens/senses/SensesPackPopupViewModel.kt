/*
 * Backs a senses-pack popup by launching use cases in viewModelScope and turning their results
 * into LiveData or StateFlow values wrapped in Event. Sending a sense records the chosen sense and
 * vibration length, then moves status from LOADING to SUCCESS or ERROR. The pack flow from
 * subscribeToSenseAnimationParams is exposed twice as LiveData, once whole and once reduced to the
 * event flag. The event-popup check, pack updates and paywall choice each emit into their own
 * StateFlow only on success and drop failures. Deletion only logs its outcome.
 */
package com.mivelio.wory.ui.main.home.sens.senses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.CheckIsEurovisionPopupModel
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.model.LastSelectedSenseModel
import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CheckWhichPaywallShouldBeShown
import com.mivelio.wory.ui.main.home.sens.senses.model.SelectedSenseViewInfoModel
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.RequestPackUpdates
import com.mivelio.wory.ui.main.home.sens.senses.utils.DeleteBelvaNia
import com.mivelio.wory.ui.main.home.sens.usecase.CheckIsEurovisionPopupShown
import com.mivelio.wory.ui.main.home.sens.usecase.SendSenses
import com.mivelio.wory.ui.main.home.sens.usecase.UpdateGeneratedPackParams
import com.mivelio.wory.ui.main.home.usecase.SubscribeToSenseAnimationParams

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * subscribeToSenseAnimationParams is not kept as a property; it is invoked once, during
 * construction, to build generatedPacksModel.
 */
class SensesPackPopupViewModel(
    private val sendSenses: SendSenses,
    private val updateGeneratedPackParams: UpdateGeneratedPackParams,
    subscribeToSenseAnimationParams: SubscribeToSenseAnimationParams,
    private val deleteBelvaNia: DeleteBelvaNia,
    private val requestPackUpdates: RequestPackUpdates,
    private val checkIsEurovisionPopupShown: CheckIsEurovisionPopupShown,
    private val checkWhichPaywallShouldBeShown: CheckWhichPaywallShouldBeShown
) : ViewModel() {

    /**
     * Set when sendSenses starts, before any result arrives, so it holds the latest attempt even
     * if that send failed.
     */
    var lastSelectedSense: LastSelectedSenseModel? = null
        private set
    /**
     * Both asLiveData values below collect this one Flow object, each on its own, while they have
     * active observers.
     */
    val generatedPacksModel: Flow<GeneratedPacksModel> = subscribeToSenseAnimationParams.invoke()

    /** The same packs, and whether the event packs are live, as SensesPackPopup observes them. */
    val generatedPacksLiveData = generatedPacksModel.asLiveData()
    val isEurovisionGoingLiveData = generatedPacksModel.map { it.isEurovisionGoing }.asLiveData()

    private val _sensesResult = MutableLiveData<Event<Any>>()
    private val _sensesError = MutableLiveData<Event<Failure>>()
    /**
     * Refers to the same MutableLiveData instance as _sensesError, so onFailure's values show up
     * here.
     */
    val globalSensesError = _sensesError

    /**
     * Starts as SHORT and is replaced on each sendSenses call by the value
     * SenseDurationTypeConstant.from gives for the raw length.
     */
    var vibrationLength = SenseDurationTypeConstant.SHORT
        private set
    val status = MutableLiveData<Event<LoadingStatus>>()
    var view: MutableLiveData<Event<SelectedSenseViewInfoModel>> = MutableLiveData()
    private val _setPurchasedGoodsResult = MutableLiveData<PurchasedGoodsModel>()
    val globalSetPurchasedGoodsResult = _setPurchasedGoodsResult
    private val _setPurchasedGoodsFailure = MutableLiveData<Failure>()
    /**
     * These three StateFlows hold null until their first successful result, so collectors must
     * skip null.
     */
    val packUpdates = MutableStateFlow<Event<GeneratedPacksModel>?>(null)
    val paywallResult = MutableStateFlow<Event<PaywallType>?>(null)
    val checkIsEurovisionPopupModelResult = MutableStateFlow<Event<CheckIsEurovisionPopupModel>?>(null)

    /**
     * Launches the update with no parameters and no result callback, so neither its outcome nor a
     * failure reaches any state here.
     */
    fun updateParams() {
        viewModelScope.launch {
            updateGeneratedPackParams(UseCase.None())
        }
    }

    fun sendSenses(
        senses: Senses,
        parentID: String,
        vibrationLength: Int,
        packID: Int,
        message: String?
    ) {
        viewModelScope.launch {
            lastSelectedSense = LastSelectedSenseModel(senses, packID)
            // The qualifier is needed because the parameter shadows the property; the property
            // keeps the converted constant while the raw int is still what gets sent.
            this@SensesPackPopupViewModel.vibrationLength = SenseDurationTypeConstant.from(vibrationLength)
            status.value = Event(LoadingStatus.LOADING)
            sendSenses(
                SendSenses.SendSensesParams(
                    senses.value,
                    parentID,
                    if (vibrationLength >= 0) {
                        vibrationLength
                    } else {
                        null
                    },
                    message,
                    packID
                )
            ) {
                // result calls onFailure or onSuccess, which set status and the matching LiveData.
                it.result(::onFailure, ::onSuccess)
            }
        }
    }

    /**
     * Compares each relation id with id.toString() and returns the first match; a null user or
     * null relations gives null, and a null id becomes the text "null".
     */
    fun getRelation(id: Int?, user: UserModel?): Relations? {
        return user?.relations?.find { it.id == id.toString() }
    }

    private fun onFailure(failure: Failure) {
        status.value = Event(LoadingStatus.ERROR)
        _sensesError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onSuccess(any: Any) {
        status.value = Event(LoadingStatus.SUCCESS)
        _sensesResult.value = Event(any)
        Timber.d(any.toString())
    }

    //region isEurovision
    fun checkIfPopupWasShown(sense: Sense, packID: Int) {
        viewModelScope.launch {
            checkIsEurovisionPopupShown(CheckIsEurovisionPopupShown.CheckIsEurovisionPopupShownParams(sense, packID)) {
                // The empty failure lambda leaves all state unchanged when the check fails.
                it.result({}, ::onCheckComplete)
            }
        }
    }

    private fun onCheckComplete(checkIsEurovisionPopupModel: CheckIsEurovisionPopupModel) {
        // emit is a suspend call and this callback is not, so a new coroutine is launched for it.
        viewModelScope.launch {
            checkIsEurovisionPopupModelResult.emit(Event(checkIsEurovisionPopupModel))
        }
    }
    //endregion isEurovision

    //region request pack updates
    fun requestPacksUpdates(senses: ArrayList<BelvaNiaResponseModel>) {
        viewModelScope.launch {
            requestPackUpdates(RequestPackUpdates.RequestPackUpdatesParams(senses)) {
                // Only a successful update reaches packUpdates; failures go to the empty
                // onUpdatingError.
                it.result(::onUpdatingError, ::onUpdatingResult)
            }
        }
    }

    // Update failures are ignored
    private fun onUpdatingError(failure: Failure) {
    }

    private fun onUpdatingResult(generatedPacksModel: GeneratedPacksModel) {
        viewModelScope.launch {
            packUpdates.emit(Event(generatedPacksModel))
        }
    }
    //endregion request pack updates

    //region paywall types
    fun checkWhichPaywallShouldBeShown() {
        viewModelScope.launch {
            checkWhichPaywallShouldBeShown(UseCase.None()) {
                // A failure is dropped, so paywallResult keeps its previous value.
                it.result({}, ::onPaywallResultObtained)
            }
        }
    }

    private fun onPaywallResultObtained(paywallType: PaywallType) {
        viewModelScope.launch {
            paywallResult.emit(Event(paywallType))
        }
    }
    //endregion paywall types

    //region deletion
    fun deleteBelvaNia(id: Int) {
        viewModelScope.launch {
            // Both outcomes are only logged; no observable state changes after a deletion.
            deleteBelvaNia(DeleteBelvaNia.DeleteBelvaNiaParams(id)) {
                it.result(::onDeleteFailed, ::onDeleteSuccess)
            }
        }
    }

    private fun onDeleteSuccess(any: Any) {
        Timber.e(any.toString())
    }

    private fun onDeleteFailed(failure: Failure) {
        Timber.e(failure.toString())
    }
    //endregion deletion
}
