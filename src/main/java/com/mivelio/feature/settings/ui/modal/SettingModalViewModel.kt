package com.mivelio.feature.settings.ui.modal

import androidx.lifecycle.ViewModel
import app.auth.usecase.LogoutUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import settings.SettingsAnalyticsEvents

class SettingModalViewModel(
    private val modalRepository: LogoutUseCase,
    val notificationsManager: NotificationEmitter,
    val settingsAnalyticsEvents: SettingsAnalyticsEvents,
) : ViewModel() {
    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped. With
     * collectors, emit waits until each one takes it.
     */
    private val mutableEvents = MutableSharedFlow<SettingModalEvents>()
    val events: SharedFlow<SettingModalEvents> = mutableEvents.asSharedFlow()

}
