package com.mivelio.feature.belvaNia.ui.create

import analytics.SensesAnalyticsEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belvania.GetAllCustomSensesFlowUseCase
import domain.SensesRepository
import extensions.emitEvent
import inappnotifications.NotificationEmitter as NotificationsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import paywall.analytics.SubscriptionsAnalyticsEvents
import settings.BelvaNiaPreferences
import settings.PremiumSettingsRepository

/**
 * The event flow has no replay and no buffer. Emitting suspends until every current collector
 * takes the event, and an event sent with no collector is lost.
 */
class BelvaNiaCreateViewModel(
    private val repository: SensesRepository,
    val router: GetAllCustomSensesFlowUseCase,
    val resources: GetAllCustomSensesFlowUseCase,
    private val preferences: BelvaNiaPreferences,
    private val settings: PremiumSettingsRepository,
    val notificationsManager: NotificationsManager,
    val analyticsEvents: SensesAnalyticsEvents,
    private val subscriptionsAnalyticsEvents: SubscriptionsAnalyticsEvents,
    val notificationManager: NotificationsManager
) : ViewModel() {

    val mutableState: MutableStateFlow<BelvaNiaCreateState?> =
        MutableStateFlow(null)
    val state: StateFlow<BelvaNiaCreateState?> = mutableState.asStateFlow()

    private val events: MutableSharedFlow<Unit> =
        MutableSharedFlow()
    val eventFlow: SharedFlow<Unit> = events.asSharedFlow()

    // Signals the close event, then clears the state after one second.
    fun close(): Job = viewModelScope.launch {
        events.emitEvent()
        // Collectors of state keep seeing the last value during this second. Cancelling the
        // returned Job here leaves the state uncleared.
        delay(1000L)
        mutableState.value = null
    }
}
