/*
 * Drives a welcome screen's sign-in by watching the sign-in service's status flow in three
 * coroutines started at construction. Each status updates the loading and sign-in request flags.
 * Failures become error notifications. Successes become either a navigation event or an error
 * event carrying the signed-in model. The screen asks for and cancels the sign-in through the
 * shared request flag.
 */
package com.mivelio.wory.ui.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.SignInEvents
import app.auth.LoginOutcome
import app.auth.SignInService
import app.auth.SignInService.SignInStatus
import app.auth.model.SignInModel
import app.paywall7.TimedAction
import app.paywall7.UnitValue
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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.Navigator as CrashReporter
import settings.SettingsTracker as SettingsAnalyticsEvents

class WelcomeViewModel(
    private val delegate: SignInService,
    private val crashReporter: CrashReporter,
    private val notificationsManager: NotificationEmitter,
    val signInAnalyticsEvents: SignInEvents,
    val settingsAnalyticsEvents: SettingsAnalyticsEvents
) : ViewModel() {

    /**
     * Only this view model writes it: the status collection in init and cancelSignIn.
     */
    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading.asStateFlow()

    /**
     * With default settings there is no replay, so an event emitted while nothing collects is
     * lost, and emit suspends until every current collector has received it.
     */
    val mutableNavigationEvents = MutableSharedFlow<UnitValue>()
    val navigationEvents: SharedFlow<UnitValue> = mutableNavigationEvents.asSharedFlow()

    val mutableErrorEvents = MutableSharedFlow<TimedAction<SignInModel>>()
    val errorEvents: SharedFlow<TimedAction<SignInModel>> = mutableErrorEvents.asSharedFlow()

    /** True while the Google sign-in is asked for: the screen then hosts the sign-in. */
    val googleSignIn = MutableStateFlow(false)

    suspend fun signInWithGoogle() {
        googleSignIn.value = true
    }

    /**
     * Clears both flags directly, without waiting for the service to report a new status, so the
     * screen stops hosting the sign-in and shows no loading state.
     */
    suspend fun cancelSignIn() {
        googleSignIn.value = false
        loading.value = false
    }

    init {
        // Mirrors the sign-in status into the loading flag; a sign-in that has ended is no longer
        // asked for, so the next tap asks again.
        viewModelScope.launch {
            delegate.status.onEach { googleSignIn.value = it is SignInStatus.Loading }.collect(LoadingCollector(loading))
        }
        // collectLatest drops the handling of an earlier failure if it is still suspended when a
        // newer failure arrives.
        viewModelScope.launch {
            delegate.status
                .mapNotNull { it as? SignInStatus.Failure }
                .map { it.cause }
                .collectLatest { notificationsManager.showError(it) }
        }
        // A newer success likewise cancels an emit still suspended for the previous one.
        viewModelScope.launch {
            delegate.status
                .mapNotNull { it as? SignInStatus.Success }
                .collectLatest { success ->
                    when (val outcome = success.user) {
                        is LoginOutcome.Idle -> {
                            crashReporter.onSignedIn()
                            mutableNavigationEvents.emit(UnitValue())
                        }

                        is LoginOutcome.Authenticated -> {
                            mutableErrorEvents.emit(TimedAction(outcome.user))
                        }
                    }
                }
        }
    }
}
