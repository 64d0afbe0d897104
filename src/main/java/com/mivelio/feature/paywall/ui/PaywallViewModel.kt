/*
 * Backs a paywall screen with two independent collectors started at creation. One turns purchase
 * actions into user messages and, after a launch action, waits a second before emitting an event.
 * The other wraps each paywall value into state. An error in either stream is shown as a
 * notification and stops that stream's collection.
 */
package com.mivelio.feature.paywall.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall7.TimedAction
import app.paywall2.PaywallState
import billing2.PurchaseAction
import com.mivelio.wory.R
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscriptions.ObservePaywallUseCase
import subscriptions.ObserveStoreUseCase

internal class PaywallViewModel(
    private val paywallRepository: ObserveStoreUseCase,
    private val billingSource: ObservePaywallUseCase,
    private val notificationsManager: NotificationEmitter,
) : ViewModel() {
    /**
     * Null until billingSource first emits.
     */
    private val messageState = MutableStateFlow<PaywallState?>(null)
    val stateFlow: StateFlow<PaywallState?> = messageState.asStateFlow()
    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val eventFlow = MutableSharedFlow<TimedAction<Unit>>()
    val events: SharedFlow<TimedAction<Unit>> = eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            paywallRepository(Unit)
                .catch { notificationsManager.showError(it) }
                .collectLatest { action ->
                    val notifyText = when (action) {
                        is PurchaseAction.Done -> R.string.billing_error
                        is PurchaseAction.Launch -> R.string.billing_done
                        is PurchaseAction.Pending -> R.string.billing_pending
                        // As an expression the when must cover every action kind, so any new kind
                        // needs a choice here.
                        PurchaseAction.Failed -> R.string.billing_error
                        PurchaseAction.Canceled -> null
                        PurchaseAction.NoOp -> null
                    }
                    // A null result means no message, as for Canceled and NoOp.
                    notifyText?.let { notificationsManager.showMessageResource(it) }
                    if (action is PurchaseAction.Launch) {
                        // Because this delay runs inside collectLatest, a new action arriving
                        // within the second cancels it and the event is never emitted.
                        delay(1000)
                        eventFlow.emit(TimedAction(Unit))
                    }
                }
        }
        viewModelScope.launch {
            billingSource(Unit)
                .catch { notificationsManager.showError(it) }
                .collectLatest {
                    // Each emission replaces the whole state.
                    messageState.value = PaywallState(it)
                }
        }
    }
}
