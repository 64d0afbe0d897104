/*
 * Drives the limited-offer button. After the offer event use case runs, each repository result
 * replaces the state: visible unless Hidden, with timer text only for Timer.
 */
package com.mivelio.feature.paywall.ui.offerButton

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import limitedoffer.AchievementRepository
import offers.AchievementEventUseCase
import offers.OfferLoadResult

class LimitedOfferViewModel(
    private val offerEvents: AchievementEventUseCase,
    private val offerRepository: AchievementRepository
) : ViewModel() {

    /**
     * Hidden, with no timer, until the repository emits.
     */
    private val uiState = MutableStateFlow(State(visible = false, timer = null))
    internal val state = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            offerEvents(Unit)
            offerRepository(Unit).collectLatest {
                // For example, a Timer result gives visible true with its text. Any other
                // non-Hidden result shows the button with a null timer.
                uiState.value = State(
                    visible = it !is OfferLoadResult.Hidden,
                    timer = (it as? OfferLoadResult.Timer)?.text
                )
            }
        }
    }

    data class State(val visible: Boolean, val timer: String?)
}
