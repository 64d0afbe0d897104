/*
 * Keeps the default paywall variant's state in a nullable state flow, filled from the subscription
 * use case's stream, which the view model starts collecting in its scope as soon as it is created.
 * Each emission either swaps the subscription into the existing state or builds the first state on
 * page 0; errors go to the notification emitter.
 */
package com.mivelio.feature.paywall.ui.defaultVariant

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall3.DefaultVariantPaywallState
import domain.subscription.GetSubscriptionUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DefaultVariantPaywallViewModel(
    private val dataSource: GetSubscriptionUseCase,
    private val notificationsManager: NotificationEmitter,
    saveState: SavedStateHandle,
) : ViewModel() {

    val state = MutableStateFlow<DefaultVariantPaywallState?>(null)
    val stateFlow: StateFlow<DefaultVariantPaywallState?> = state.asStateFlow()

    /**
     * The saved value is stored as a string and parsed here, so a missing key gives page 0, while
     * a non-numeric string throws.
     */
    internal val pageToOpen: Int = saveState.get<String>("page_to_open")?.toInt() ?: 0

    init {
        viewModelScope.launch {
            dataSource.invoke(Unit)
                .map { subscription ->
                    val currentState = state.value
                    // Reading state.value keeps the current page and selected offer across later
                    // emissions; the first emission needs at least two details entries.
                    if (currentState != null)
                        currentState.copy(subscription = subscription)
                    else
                        // The second offer is preselected on first load.
                        DefaultVariantPaywallState(
                        subscription = subscription,
                        currentPage = 0,
                        selectedOfferId = subscription.details[1].offerToken,
                    )
                }
                .catch { notificationsManager.showError(it) }
                .collect(state)
        }
    }

}
