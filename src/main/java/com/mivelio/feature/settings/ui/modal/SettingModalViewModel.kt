/*
 * Backs a settings modal whose analytics and logout steps live in separate suspend-lambda classes
 * that are each given this view model and can reach its public fields. sendSettingsEvent and
 * sendLanguageEvent suspend in the caller's coroutine, while logout launches in viewModelScope.
 */
package com.mivelio.feature.settings.ui.modal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.AttemptToRestartApp
import app.settings.SendLanguageEventSuspendLambda
import app.settings.SendSettingsEventSuspendLambda
import app.settings.SettingModalLogoutSuspendLambda
import app.auth.usecase.LogoutUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import settings.SettingsTracker as SettingsAnalyticsEvents

class SettingModalViewModel(
    val modalRepository: LogoutUseCase,
    val notificationsManager: NotificationEmitter,
    val settingsAnalyticsEvents: SettingsAnalyticsEvents,
) : ViewModel() {
    /**
     * There is no replay or buffer, so emit suspends until every current subscriber takes the
     * value, and with no subscriber the value is dropped.
     */
    private val mutableEvents = MutableSharedFlow<AttemptToRestartApp>()
    val events: MutableSharedFlow<AttemptToRestartApp> = mutableEvents

    suspend fun sendSettingsEvent() = SendSettingsEventSuspendLambda(this)()

    suspend fun sendLanguageEvent() = SendLanguageEventSuspendLambda(this)()

    fun logout() {
        viewModelScope.launch { SettingModalLogoutSuspendLambda(this@SettingModalViewModel)() }
    }

}
