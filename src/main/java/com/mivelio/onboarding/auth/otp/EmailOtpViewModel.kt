/*
 * Holds the email sign-up and OTP repositories, notifier, worker launcher and analytics events. It
 * exposes UI state and side effects as read-only shared flows without replay. The email comes from
 * the saved-state handle.
 */
package com.mivelio.onboarding.auth.otp

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import eg.EmailSignUpRepository
import eg.OtpRepository
import inappnotifications.NotificationEmitter as InAppNotifier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import l8.WorkerLauncher
import qf.SignInAnalyticsEvents

class EmailOtpViewModel(
    private val repository: EmailSignUpRepository,
    private val otpRepository: OtpRepository,
    private val notificationsManager: InAppNotifier,
    private val stateHandle: SavedStateHandle,
    private val workerLauncher: WorkerLauncher,
    private val signInAnalyticsEvents: SignInAnalyticsEvents
) : ViewModel() {
    sealed class SideEffect {
        
    }
    sealed class UiState() {
        
    }
    private val mutableState = MutableSharedFlow<UiState>()
    val state = mutableState.asSharedFlow()
    private val mutableEvents = MutableSharedFlow<SideEffect>()
    val events = mutableEvents.asSharedFlow()
    /**
     * Reads the handle on every call rather than caching. It throws IllegalStateException when the
     * "email" key is absent.
     */
    fun getEmail() = checkNotNull(stateHandle.get<String>("email"))
    
}
