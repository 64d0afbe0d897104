/*
 * Turns the auth delegate's status stream into UI-facing state: a loading flag, error
 * notifications, and one-shot events for new versus returning users. Each of the three coroutines
 * started in init collects the same status flow independently in viewModelScope, so all of them
 * stop when the view model is cleared. Success results branch on the logged-in result type to
 * record analytics and emit to the matching shared flow.
 */
package com.mivelio.onboarding.auth

import analytics.SignInAnalyticsEvents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivelio.onboarding.data.auth.AuthDelegate
import com.mivelio.onboarding.data.auth.LoggedInResult

import inappnotifications.NotificationEmitter as InAppNotifier

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

import state.LoadingStateCollector

import workers.WorkerLauncher

internal class AuthViewModel(
    private val delegate: AuthDelegate,
    private val workerLauncher: WorkerLauncher,
    private val notificationsManager: InAppNotifier,
    private val signInAnalyticsEvents: SignInAnalyticsEvents
) : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val loadingFlow = isLoading.asStateFlow()

    /**
     * A MutableSharedFlow created with defaults has no replay, so an event emitted while nobody
     * collects is dropped rather than kept for later collectors.
     */
    private val signedInEvents = MutableSharedFlow<Unit>()
    val signedInFlow = signedInEvents.asSharedFlow()

    private val newUserEvents = MutableSharedFlow<Any?>()
    val newUserFlow = newUserEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            delegate.status.collect(LoadingStateCollector(isLoading))
        }

        viewModelScope.launch {
            delegate.status
                .mapNotNull { it as? AuthDelegate.Status.Failure }
                .map { it.throwable }
                .collectLatest { error -> notificationsManager.showError(error) }
        }

        viewModelScope.launch {
            // collectLatest cancels a still-running handler when a newer Success arrives, so an
            // emit suspended for an earlier result can be abandoned.
            delegate.status
                .mapNotNull { it as? AuthDelegate.Status.Success }
                .collectLatest { successEvent ->
                    when (val authResult = successEvent.result) {
                        is LoggedInResult.New -> {
                            signInAnalyticsEvents.trackSignIn(true)
                            newUserEvents.emit(authResult.data)
                        }
                        is LoggedInResult.Existing -> {
                            signInAnalyticsEvents.trackSignIn(false)
                            // Workers are launched only for existing users, and before the
                            // signed-in event is emitted.
                            workerLauncher.launchWorkers()
                            signedInEvents.emit(Unit)
                        }
                    }
                }
        }
    }
}
