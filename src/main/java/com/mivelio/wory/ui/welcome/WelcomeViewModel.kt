package com.mivelio.wory.ui.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.SignInEvents
import app.auth.LoginOutcome
import app.auth.SignInService
import app.auth.SignInService.SignInStatus
import app.crash.CrashReporter
import app.auth.model.SignInModel
import app.signin.LoadingCollector
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import settings.SettingsAnalyticsEvents

class WelcomeViewModel(
    private val delegate: SignInService,
    private val crashReporter: CrashReporter,
    private val notificationsManager: NotificationEmitter,
    private val signInAnalyticsEvents: SignInEvents,
    private val settingsAnalyticsEvents: SettingsAnalyticsEvents
) : ViewModel() {

    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading.asStateFlow()

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    val mutableNavigationEvents = MutableSharedFlow<Unit>()
    val navigationEvents: SharedFlow<Unit> = mutableNavigationEvents.asSharedFlow()

    val mutableErrorEvents = MutableSharedFlow<SignInModel>()
    val errorEvents: SharedFlow<SignInModel> = mutableErrorEvents.asSharedFlow()

    init {
        // Mirrors the sign-in status into the loading flag.
        viewModelScope.launch {
            delegate.status.collect(LoadingCollector(loading))
        }
        // Failures only surface as notifications and never reach the navigation or error event
        // flows.
        viewModelScope.launch {
            delegate.status
                .mapNotNull { it as? SignInStatus.Failure }
                .map { it.cause }
                .collectLatest { notificationsManager.showError(it) }
        }
        // collectLatest cancels handling of an earlier Success when a newer one arrives, so a
        // suspended emit for a stale status is abandoned.
        viewModelScope.launch {
            delegate.status
                .mapNotNull { it as? SignInStatus.Success }
                .collectLatest { success ->
                    when (val outcome = success.user) {
                        is LoginOutcome.Idle -> {
                            // Runs before the emit, so it still happens if the emit suspends and
                            // is then cancelled.
                            crashReporter.clear()
                            mutableNavigationEvents.emit(Unit)
                        }

                        is LoginOutcome.Authenticated -> {
                            mutableErrorEvents.emit(outcome.model)
                        }
                    }
                }
        }
    }
}
