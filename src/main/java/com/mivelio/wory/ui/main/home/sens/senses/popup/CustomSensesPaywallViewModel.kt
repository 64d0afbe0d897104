/*
 * Backs a subscription paywall popup: it tracks the chosen plan, starts purchase flows through
 * injected use cases and records when paywalls are shown. selectVariant updates selectedVariant,
 * and the standard purchase reads that value when it starts; the discounted purchase takes no
 * plan. Both purchase paths share one success handler and one error handler, so a started flow is
 * delivered through purchasedProduct.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.PurchaseSubscriptionModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.SubscriptionTypes
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingDiscountedPlanPurchaseFlow
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingPlanPurchaseFlow
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreDiscountPaywallShowTime
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StorePaywallTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CustomSensesPaywallViewModel(
    private val startSelectedSubscriptionPurchase: StartSelectingPlanPurchaseFlow,
    private val startDiscountedSubscriptionPurchase: StartSelectingDiscountedPlanPurchaseFlow,
    private val storePaywallTime: StorePaywallTime,
    private val storeDiscountPaywallShowTime: StoreDiscountPaywallShowTime,
    subscribeToProfileUpdates: SubscribeToProfileUpdates
) : ViewModel() {

    /**
     * Starts at 2 until selectVariant emits another value. The standard purchase reads .value at
     * the moment it runs.
     */
    val selectedVariant = MutableStateFlow(2)
    /**
     * Conflated, so only the newest unread purchase result is kept, and trySend does not wait for
     * a collector.
     */
    val purchasedProduct = Channel<PurchaseSubscriptionModel>(Channel.CONFLATED)
    private val purchasedProductFailure = MutableStateFlow<Event<Failure>?>(null)

    /**
     * The use case is invoked once, at construction, and every collector receives this same flow
     * instance.
     */
    val user: Flow<UserModel> = subscribeToProfileUpdates()

    fun selectVariant(variant: SubscriptionTypes) {
        viewModelScope.launch {
            selectedVariant.emit(variant.value)
        }
    }

    fun startSelectingSubscriptionPurchaseFlow() {
        viewModelScope.launch {
            startSelectedSubscriptionPurchase(
                StartSelectingPlanPurchaseFlow.StartSelectingPlanPurchaseFlowParams(
                    selectedVariant.value
                )
            ) {
                // The failure handler is passed first and the success handler second; each
                // launches its own coroutine on viewModelScope.
                it.result(::onStartingFlowError, ::onStartingFlowSuccess)
            }
        }
    }

    fun startDiscountedSubscriptionPurchase() {
        viewModelScope.launch {
            startDiscountedSubscriptionPurchase(UseCase.None()) {
                it.result(::onStartingFlowError, ::onStartingFlowSuccess)
            }
        }
    }

    private fun onStartingFlowSuccess(v: PurchaseSubscriptionModel) {
        viewModelScope.launch {
            purchasedProduct.trySend(v)
        }
    }

    private fun onStartingFlowError(failure: Failure) {
        viewModelScope.launch {
            Timber.e("error: $failure")
            purchasedProductFailure.emit(Event(failure))
        }
    }

    /**
     * Neither store call reports a result back, so the UI gets no signal when it succeeds or
     * fails.
     */
    fun setPaywallShowingTimeStampIfNeeded() {
        viewModelScope.launch {
            storePaywallTime(UseCase.None())
        }
    }

    fun storeDiscountShowTime() {
        viewModelScope.launch {
            storeDiscountPaywallShowTime(UseCase.None())
        }
    }
}
