/*
 * Builds paywall screen state by pairing the latest subscription from one flow with the latest
 * purchase string from another and publishing each pair into a state flow that starts as null.
 * Updates copy the current state, so its other fields carry over.
 */
package com.mivelio.feature.paywall.ui.variants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing2.BillingItem.Subscription
import domain.base.BaseFlowUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import paywall.variant.PaywallVariantState

class PaywallVariantViewModel(
    private val plans: BaseFlowUseCase<Unit, Subscription>,
    private val purchases: BaseFlowUseCase<Unit, String>,
    private val notificationsManager: NotificationEmitter,
) : ViewModel() {

    /**
     * Null until both source flows have emitted once, because combine waits for a first value from
     * each.
     */
    val mutableState = MutableStateFlow<PaywallVariantState?>(null)
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Any new value from either flow re-emits with the other's latest. An exception from a
            // source or the map, such as details holding fewer than two entries, goes to showError
            // and ends collection, so state keeps its last value.
            combine(
                plans(Unit),
                purchases(Unit),
            ) { subscription, variant -> subscription to variant }
                .map { (subscription, variant) ->
                    // Keep the previously selected offer; default to the second plan's offer on first load
                    mutableState.value?.copy(
                        subscription = subscription,
                        variant = variant,
                    ) ?: PaywallVariantState(
                        subscription, variant,
                        subscription.details[1].offerToken
                    )
                }
                .catch { notificationsManager.showError(it) }
                .collect(mutableState)
        }
    }
}
