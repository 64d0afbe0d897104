/*
 * Holds the state of a tab that lists BelvaNia items. When it is created, it merges the item list,
 * an availability flag and the dark-theme preference into one state value. It also exposes
 * one-shot event and navigation streams. Selecting or deleting an item hands this view model and
 * the item to a continuation launched in the view model scope, and that continuation can reach the
 * internal mutable streams.
 */
package com.mivelio.feature.belvaNia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.belvania.BelvaNiaTabState
import app.belvania.OnDeleteContinuation
import app.belvania.SendBelvaNiaContinuation
import app.paywall7.TimedAction
import com.mivelio.domain.models.SenseResult
import cynotor.BelvaNia
import domain.DarkThemePreferences
import belvania.DeleteBelvaNiaUseCase
import domain.base.BaseFlowUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import paywall.analytics.SubscriptionsAnalyticsEvents
import theme.colors.ColorScheme

class BelvaNiaTabViewModel (
    private val belvaNiaUseCase: BaseFlowUseCase<Unit, List<BelvaNia>>,
    val deleteBelvaNiaUseCase: DeleteBelvaNiaUseCase,
    private val availabilityUseCase: BaseFlowUseCase<Unit, Boolean>,
    private val notificationManager: NotificationEmitter,
    val subscriptionsAnalyticsEvents: SubscriptionsAnalyticsEvents,
    private val darkThemeUseCase: DarkThemePreferences
) : ViewModel() {

    /**
     * Stays null until all three source flows have emitted at least once, so readers must handle
     * the empty case.
     */
    private val mutableState: MutableStateFlow<BelvaNiaTabState?> = MutableStateFlow(null)
    val state: StateFlow<BelvaNiaTabState?> = mutableState.asStateFlow()

    /**
     * Created without replay or buffer, so an emit waits for current collectors, and values sent
     * while nobody collects are not kept.
     */
    internal val mutableEvents = MutableSharedFlow<TimedAction<SenseResult>>()
    val events: SharedFlow<TimedAction<SenseResult>> = mutableEvents.asSharedFlow()

    internal val mutableNavigation = MutableSharedFlow<TimedAction<Unit>>()
    val navigation = mutableNavigation.asSharedFlow()

    init {
        viewModelScope.launch {
            val belvaNiaFLow = belvaNiaUseCase.invoke(Unit)
            val availabilityFlow = availabilityUseCase.invoke(Unit)
            val darkThemeFlow = darkThemeUseCase.invoke(Unit)
            // A true preference maps to DARK and false maps to LIGHT.
            val colorsSchemeFlow = darkThemeFlow.map {
                if (it) {
                    ColorScheme.ColorSchemes.DARK
                } else {
                    ColorScheme.ColorSchemes.LIGHT
                }
            }

            // After the first joint emission, a new value from any one source rebuilds the state
            // with the latest values of the other two.
            combine(belvaNiaFLow, availabilityFlow, colorsSchemeFlow) { belvaNiaList, isAvailability, colorScheme ->
                Triple(belvaNiaList, isAvailability, colorScheme)
            }.catch {
                // An error ends the whole collection, so the state keeps its last value and no
                // further updates arrive.
                notificationManager.showError(it)
            }.collect { (belvaNiaList, isAvailability, colorScheme) ->
                val currentState = mutableState.value
                // The first value builds a new state, and later values copy the existing state,
                // replacing its first three properties by position.
                mutableState.value = if (currentState == null) {
                    BelvaNiaTabState(belvaNiaList, isAvailability, colorScheme)
                } else {
                    currentState.copy(belvaNiaList, isAvailability, colorScheme)
                }
            }
        }
    }

    // A custom sense is sent while custom senses are available, else the paywall's referral is set.
    fun onSelect(sense: BelvaNia) {
        viewModelScope.launch { SendBelvaNiaContinuation(this@BelvaNiaTabViewModel, sense) }
    }

    fun onDelete(index: Int) {
        // Throws IllegalStateException if no state has arrived yet, and IndexOutOfBoundsException
        // if the index falls outside the list.
        val sense = checkNotNull(state.value).list[index]
        viewModelScope.launch { OnDeleteContinuation(this@BelvaNiaTabViewModel, sense) }
    }
}
