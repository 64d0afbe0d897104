/*
 * Drives the sense picker screen for one friend whose id comes from saved state. Each emission of
 * the senses flow becomes tabs in a nullable state flow. sendSense records the friend and current
 * tab, then emits the chosen sense as a one-off event, so the state must exist first.
 */
package com.mivelio.feature.calsaTo.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evrofen.CalsaToState
import app.evrofen.changeSenseTab
import app.senses.SensesAnalytics as SensesAnalyticsEvents
import com.mivelio.domain.models.Sense
import com.mivelio.domain.models.SenseResult
import inappnotifications.NotificationEmitter as NotificationsManager
import paywall.analytics.SubscriptionsAnalyticsEvents
import app.paywall7.TimedAction
import app.calsato.SenseTabs as SensesMapper
import lasttab.LastOpenTabUseCase as SubscriptionsRepository
import calsato.domain.SetLastOpenTabUseCase as SenseUsageRepository
import usecases.SensesRepositoryUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SensesPickerViewModel(
    private val sensesRepository: SensesRepositoryUseCase,
    private val notificationsManager: NotificationsManager,
    private val sensesMapper: SensesMapper,
    val sensesAnalyticsEvents: SensesAnalyticsEvents,
    val subscriptionsAnalyticsEvents: SubscriptionsAnalyticsEvents,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val senseUsageRepository: SenseUsageRepository,
    saveState: SavedStateHandle
) : ViewModel() {

    /**
     * Stays null until the senses flow first emits, so sendSense throws through checkNotNull if it
     * is called earlier.
     */
    val uiState = MutableStateFlow<CalsaToState?>(null)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * It has no replay or buffer, so an emit with no active collector returns at once and the
     * result is lost.
     */
    private val sendSenseEvents = MutableSharedFlow<TimedAction<SenseResult>>()
    val sendSenseEventsFlow = sendSenseEvents.asSharedFlow()

    init {
        val friendId = checkNotNull(saveState.get<String>("friend_id"))

        viewModelScope.launch {
            // An error is passed to showError and ends the collection, so no later tab updates
            // arrive.
            sensesRepository.invoke(Unit).catch { notificationsManager.showError(it) }.collect { senses ->
                val tabs = sensesMapper.buildTabs(senses)
                // Falls back to the tab with index 1 when the last open tab can't be loaded
                val startTab = subscriptionsRepository.execute(friendId).getOrDefault(1)

                // The first emission builds the state with the start tab. Later emissions replace
                // only senseTabs, so the user's current tab is kept and the recomputed startTab is
                // discarded.
                uiState.value = uiState.value?.copy(
                    senseTabs = tabs
                ) ?: CalsaToState(tabs, friendId, startTab)
            }
        }
    }

    fun onSenseTabChange(tab: Int) {
        viewModelScope.launch { changeSenseTab(tab) }
    }

    fun sendSense(message: String?, sense: Sense, isPremiumSpecial: Boolean) {
        // isCustom is true only for a message with non-blank text, so a null, empty or
        // whitespace-only message counts as not custom.
        sensesAnalyticsEvents.sendSenses(
            referral = "main screen",
            senseId = sense.value,
            customName = message,
            isCustom = !message.isNullOrBlank(),
            isReply = isPremiumSpecial
        )
        viewModelScope.launch {
            val state = checkNotNull(uiState.value)
            // Stores the tab open at send time, taken from the same state snapshot as friendId,
            // and completes before the result is emitted.
            senseUsageRepository.execute(
                SenseUsageRepository.Input(
                    friendId = state.friendId,
                    tabIndex = state.currentSenseTab
                )
            )
            sendSenseEvents.emit(TimedAction(SenseResult(message, sense)))
        }
    }
}
