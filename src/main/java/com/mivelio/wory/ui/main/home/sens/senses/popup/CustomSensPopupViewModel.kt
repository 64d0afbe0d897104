/*
 * Backs the custom sense popup by running use cases in viewModelScope and publishing their
 * outcomes through StateFlows that the UI collects. Each public method launches a coroutine and
 * invokes one use case with a params object. The result's failure and success branches go to
 * private handlers, and those handlers emit into the matching flow. screenState decides which
 * popup page shows: storing a sense moves it to SECOND_PAGE or UNLOCK_TRIAL, and a failed
 * notification-name store moves it to SENSE_CREATED.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaModel
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CheckWhichPaywallShouldBeShown
import com.mivelio.wory.ui.main.home.sens.senses.model.CustomSensPopupAnimationModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.state.CustomSensPopupState
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.GenerateCustomSensAnimations
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreNewNotificationName
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreSenseNameAndAnimation
import com.mivelio.wory.ui.main.home.sens.usecase.ClearStoreData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CustomSensPopupViewModel(
    private val generateAnimations: GenerateCustomSensAnimations,
    private val storeSenseNameAndAnimation: StoreSenseNameAndAnimation,
    private val storeNewNotificationName: StoreNewNotificationName,
    private val checkWhichPaywallShouldBeShown: CheckWhichPaywallShouldBeShown,
    subscribeToUserChanges: SubscribeToProfileUpdates,
    private val clearStoreData: ClearStoreData
): ViewModel() {

    /**
     * Starts on FIRST_PAGE; the public screenState below exposes this same flow instance.
     */
    private val _screenState = MutableStateFlow<CustomSensPopupState>(CustomSensPopupState.FIRST_PAGE)
    val screenState: MutableStateFlow<CustomSensPopupState> = _screenState

    /**
     * Stays null until a generation succeeds, so collectors can tell "not loaded yet" apart from
     * an empty list.
     */
    private val _animations = MutableStateFlow<List<CustomSensPopupAnimationModel>?>(null)
    val animations: MutableStateFlow<List<CustomSensPopupAnimationModel>?> = _animations

    private val _customSenses = MutableStateFlow<List<BelvaNiaResponseModel>>(listOf())
    val customSenses: MutableStateFlow<List<BelvaNiaResponseModel>> = _customSenses

    /**
     * Null until a sense is stored, then holds the model the store use case returned.
     */
    private val _storingSuccess = MutableStateFlow<BelvaNiaModel?>(null)
    val storingSuccess: MutableStateFlow<BelvaNiaModel?> = _storingSuccess

    private val _storingError = MutableStateFlow<Event<Failure>?>(null)
    val storingError: MutableStateFlow<Event<Failure>?> = _storingError

    /**
     * Invoked once, when the ViewModel is constructed.
     */
    val subscriptions: Flow<UserModel> = subscribeToUserChanges.invoke()

    /**
     * Null until the first successful paywall check; each result arrives wrapped in a new Event.
     */
    val paywallResult = MutableStateFlow<Event<PaywallType>?>(null)

    fun generateSenses(relation: Relations) {
        viewModelScope.launch {
            // The failure branch is an empty lambda, so a failed generation leaves animations as
            // they were.
            generateAnimations.invoke(GenerateCustomSensAnimations.GenerateCustomSensAnimationsParams(relation)) {
                it.result(
                    {},
                    ::onResultSucceeded
                )
            }
        }
    }

    fun storeSenseNameAndAnimation(name: String, sense: Int) {
        viewModelScope.launch {
            storeSenseNameAndAnimation.invoke(StoreSenseNameAndAnimation.StoreSenseNameAndAnimationParams(name,sense)) {
                it.result(
                    ::onStoringFailed,
                    ::onStoringSucceed
                )
            }
        }
    }

    /**
     * Emits the stored model first, then picks the next page.
     */
    private fun onStoringSucceed(belvaNiaModel: BelvaNiaModel) {
        viewModelScope.launch {
            _storingSuccess.emit(belvaNiaModel)

            // Subscription state is read when the store succeeds: if enabled, SECOND_PAGE follows;
            // otherwise UNLOCK_TRIAL follows.
            if (LastPurchasedItemsService.isSubscriptionEnabled()) {
                _screenState.emit(CustomSensPopupState.SECOND_PAGE)
            }
            else {
                _screenState.emit(CustomSensPopupState.UNLOCK_TRIAL)
            }

        }
    }

    private fun onStoringFailed(failure: Failure) {
        viewModelScope.launch {
            // The failure is wrapped in an Event before it is published.
            _storingError.emit(Event(failure))
        }
    }

    private fun onResultSucceeded(list: List<CustomSensPopupAnimationModel>) {
        viewModelScope.launch {
            _animations.emit(list)
        }
    }

    fun storeBelvaNiaNotificationName(newName: String) {
        viewModelScope.launch {
            storeNewNotificationName.invoke(StoreNewNotificationName.StoreNewNotificationNameParams(newName)) {
                it.result(::onBelvaNiaNotificationNameStoreFailed,::onBelvaNiaNotificationNameStored)
            }
        }
    }

    /**
     * Replaces the whole customSenses list with the list returned by the use case.
     */
    private fun onBelvaNiaNotificationNameStored(customSenses: List<BelvaNiaResponseModel>) {
        viewModelScope.launch {
            _customSenses.emit(customSenses)
        }
    }

    /**
     * The failure value is not inspected; any failure moves the popup to SENSE_CREATED.
     */
    private fun onBelvaNiaNotificationNameStoreFailed(failure: Failure) {
        viewModelScope.launch {
            _screenState.emit(CustomSensPopupState.SENSE_CREATED)
        }
    }

    /**
     * Lets the UI set any page directly. Emitting a state equal to the current one does not notify
     * collectors, because StateFlow skips equal values.
     */
    fun setState(senseName: CustomSensPopupState) {
        viewModelScope.launch {
            _screenState.emit(senseName)
        }
    }

    /**
     * Failures are ignored here, so paywallResult only changes when a PaywallType is obtained.
     */
    fun checkWhichPaywallShouldBeShown() {
        viewModelScope.launch {
            checkWhichPaywallShouldBeShown
                    .invoke(UseCase.None()) {
                        it.result(
                                {},
                                ::onPaywallResultObtained
                                 )
                    }
        }
    }

    private fun onPaywallResultObtained(paywallType: PaywallType) {
        viewModelScope.launch {
            paywallResult.emit(Event(paywallType))
        }
    }

    /**
     * The use case is invoked without a result handler, so nothing in this ViewModel reacts to its
     * outcome.
     */
    fun clearStoreData() {
        viewModelScope.launch {
            clearStoreData.invoke(UseCase.None())
        }
    }


}
