/*
 * Holds the special-offer paywall state, built from the subscription stream that the view model
 * starts collecting when it is created. state stays null until the first emission and stateFlow is
 * its read-only view; a failure in the stream is shown through the notification emitter and ends
 * collection.
 */
package com.mivelio.feature.paywall.ui.specialOffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall.specialoffer.SpecialOfferPaywallState
import domain.subscription.GetSubscriptionUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SpecialOfferPaywallViewModel(
    private val dataSource: GetSubscriptionUseCase,
    private val notificationsManager: NotificationEmitter
) : ViewModel() {

    val state = MutableStateFlow<SpecialOfferPaywallState?>(null)
    val stateFlow: StateFlow<SpecialOfferPaywallState?> = state.asStateFlow()

    init {
        viewModelScope.launch {
            dataSource.invoke(Unit)
                .map { subscription ->
                    val currentState = state.value
                    // Later emissions copy the existing state, so any other fields it holds
                    // survive and only the subscription is replaced.
                    if (currentState != null) {
                        currentState.copy(subscription = subscription)
                    } else {
                        SpecialOfferPaywallState(
                            subscription = subscription
                        )
                    }
                }
                .catch { notificationsManager.showError(it) }
                .collect {
                    state.value = it
                }

        }
    }
}
