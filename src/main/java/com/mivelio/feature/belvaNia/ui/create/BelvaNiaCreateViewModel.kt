/*
 * Holds a multi-step creation screen's state in a nullable StateFlow, plus a stream of one-off
 * events. The step logic lives in helper objects, and each one receives this whole view model, so
 * it can use its public fields and dependencies. loadSense and save run their helpers inside
 * viewModelScope coroutines and pass in the launched scope. start, nextStep, previousStep,
 * nameChanged and messageChanged call their helpers directly and return the helpers' results. The
 * state starts as null and close sets it back to null.
 */
package com.mivelio.feature.belvaNia.ui.create

import app.belvania.analytics.BelvaNiaTracker as SensesAnalyticsEvents
import app.belvania.coroutines.BelvaNiaCreateState
import app.belvania.coroutines.BelvaNiaInitContinuation
import app.belvania.coroutines.MessageChangedUpdater
import app.belvania.coroutines.NameChangedUpdater
import app.belvania.coroutines.NextStepUpdater
import app.belvania.coroutines.PreviousStepUpdater
import app.belvania.coroutines.SaveBelvaNiaCoroutine
import app.belvania.coroutines.SendBelvaNiaEventCoroutine
import app.paywall7.UnitValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belvania.GetAllCustomSensesFlowUseCase
import domain.SensesRepository
import util.sendEvent as emitEvent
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
import belvania.AddBelvaNiaUseCase as BelvaNiaPreferences
import belvania.DeleteBelvaNiaUseCase as PremiumSettingsRepository
import domain.base.BaseFlowUseCase

class BelvaNiaCreateViewModel(
    val repository: SensesRepository,
    val router: GetAllCustomSensesFlowUseCase,
    val resources: BaseFlowUseCase<Unit, Boolean>,
    val preferences: BelvaNiaPreferences,
    val settings: PremiumSettingsRepository,
    val notificationsManager: NotificationsManager,
    val analyticsEvents: SensesAnalyticsEvents,
    val subscriptionsAnalyticsEvents: SubscriptionsAnalyticsEvents,
    val notificationManager: NotificationsManager
) : ViewModel() {

    /**
     * This is public and mutable, so helpers that get the view model can write the screen state,
     * while observers read the read-only state below.
     */
    val mutableState: MutableStateFlow<BelvaNiaCreateState?> =
        MutableStateFlow(null)
    val state: StateFlow<BelvaNiaCreateState?> = mutableState.asStateFlow()

    /**
     * With no replay and no buffer, an emit suspends until every current collector has taken the
     * value, and a value emitted while nothing collects is dropped.
     */
    private val events: MutableSharedFlow<UnitValue> =
        MutableSharedFlow()
    val eventFlow: SharedFlow<UnitValue> = events.asSharedFlow()

    // Signals the close event, then clears the state after one second.
    fun close(): Job = viewModelScope.launch {
        events.emitEvent()
        delay(1000L)
        mutableState.value = null
    }

    // The wizard's steps: the sense, its name, then its message with the preview, and save.
    fun loadSense(friendId: String, senseId: Int?): Job = viewModelScope.launch {
        // The helper gets the launched coroutine's scope, so any work it launches there is
        // cancelled when viewModelScope is cancelled.
        BelvaNiaInitContinuation(senseId, this@BelvaNiaCreateViewModel, friendId)(this)
    }

    /**
     * No coroutine is launched here; the helper runs on the caller's thread and its result goes
     * straight back to the caller, as in the four methods below.
     */
    fun start() = SendBelvaNiaEventCoroutine(this)()

    fun nextStep() = NextStepUpdater(this)()

    fun previousStep() = PreviousStepUpdater(this)()

    fun nameChanged(name: String) = NameChangedUpdater(this, name)()

    fun messageChanged(message: String) = MessageChangedUpdater(this, message)()

    /**
     * Like loadSense, the save helper runs in a viewModelScope coroutine and gets that coroutine's
     * scope.
     */
    fun save(): Job = viewModelScope.launch { SaveBelvaNiaCoroutine(this@BelvaNiaCreateViewModel)(this) }
}
