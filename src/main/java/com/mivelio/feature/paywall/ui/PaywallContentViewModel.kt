/*
 * Builds the paywall screen state. The paywall event use case runs first, and the offer flag is
 * read once. After that, each product update from trialInfo becomes a PaywallContentState in
 * uiState, which the UI reads through state.
 */
package com.mivelio.feature.paywall.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import lookup.AchievementLookupUseCase
import inappnotifications.NotificationEmitter as InAppNotifier
import offers.AchievementEventUseCase
import paywallstate.PaywallContentState
import products.AchievementsRepository

class PaywallContentViewModel(
    private val paywallEvents: AchievementEventUseCase,
    private val offerInfo: AchievementLookupUseCase,
    private val trialInfo: AchievementsRepository,
    private val notificationsManager: InAppNotifier,
    savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Null until the first product update arrives, so observers must handle a missing state.
     */
    private val uiState = MutableStateFlow<PaywallContentState?>(null)
    internal val state = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            paywallEvents(Unit)
            // Read once before collection starts. A failed lookup counts as no offer, and later
            // updates never change this flag.
            val hasOffer = offerInfo(Unit).getOrDefault(false)
            // Errors from this flow or from the mapping below go to the notifier and end
            // collection. The last emitted state stays in place.
            trialInfo(Unit)
                .map {
                    // Once a state exists, only its first three fields are refreshed
                    uiState.value?.copy(it.durationInfo, it.formattedPrice, it.offerPrice)
                        ?: PaywallContentState(
                            durationInfo = it.durationInfo,
                            priceWithCurrency = it.formattedPrice,
                            priceWithCurrencyRaw = it.offerPrice,
                            hasOffer = hasOffer,
                            product = it.product,
                            discountPrice = it.product.pricing[1].discountPercent
                        )
                }
                .catch { notificationsManager(it) }
                .collect(uiState)
        }
    }
}
