/*
 * Keeps the additional-settings screen state, built from two flows that come from calling the
 * vibration adapter and the action delegate with Unit, and starts profile deletion when asked. The
 * init block combines the latest value of each flow into a SettingsAdditionalState and publishes
 * it through state. Profile deletion runs in viewModelScope through the imported deleteProfile
 * extension. ProfileDeletedEvent values go out on events.
 */
package com.mivelio.feature.settings.ui.additional

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.darkmode.ChangeThemeUseCase
import app.auth.usecase.ActionDelegate
import domain.base.BaseFlowUseCase
import app.settings.additional.SettingsAdditionalState
import app.vibration.RepositoryAdapter
import app.vibration.SetVibrationEnabledUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import settings.SettingsTracker as SettingsAnalyticsEvents
import app.profile.DeleteProfileUseCase
import app.settings.additional.deleteProfile
import profile.ProfileDeletedEvent

class SettingsAdditionalViewModel(
    val settingsProvider: DeleteProfileUseCase,
    val notificationsManager: NotificationEmitter,
    val settingsAnalyticsEvents: SettingsAnalyticsEvents,
    val changeThemeUseCase: ChangeThemeUseCase,
    private val actionDelegate: ActionDelegate,
    private val vibrationRepositoryAdapter: RepositoryAdapter,
    val setVibrationEnabledUseCase: SetVibrationEnabledUseCase,
) : ViewModel() {
    /**
     * replay = 1 keeps the latest event for a collector that subscribes later, and with
     * DROP_OLDEST, emit never suspends because a newer event replaces the buffered one.
     */
    private val mutableEvents = MutableSharedFlow<ProfileDeletedEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: MutableSharedFlow<ProfileDeletedEvent> = mutableEvents

    /**
     * Stays null until both source flows have produced at least one value.
     */
    private val mutableState = MutableStateFlow<SettingsAdditionalState?>(null)
    val state: StateFlow<SettingsAdditionalState?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits for one value from each source and then emits again whenever either
            // one changes. The casts to Boolean throw ClassCastException if a source emits
            // anything else.
            combine(
                vibrationRepositoryAdapter(Unit),
                actionDelegate(Unit)
            ) { vibration, darkTheme ->
                SettingsAdditionalState(vibration as Boolean, darkTheme as Boolean)
            }.collectLatest { mutableState.emit(it) }
        }
    }

    fun onDeleteProfile() {
        // Launched in viewModelScope, so deletion is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { deleteProfile() }
    }
}
