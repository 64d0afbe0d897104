/*
 * Keeps the bio text in a StateFlow that starts empty, with separate shared flows for navigation
 * events and toast strings. Each is exposed read-only over a private mutable flow.
 */
package com.mivelio.onboarding.bio

import androidx.lifecycle.ViewModel
import inappnotifications.NotificationEmitter as InAppNotifier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import qf.SignInAnalyticsEvents
import v8.BioRepository

class BioViewModel(
    private val repository: BioRepository,
    private val inapps: InAppNotifier,
    private val events: SignInAnalyticsEvents
) : ViewModel() {
    
    data class State(
        val bio: String
    )
    /**
     * A StateFlow always holds a value and gives the latest one to new collectors, unlike the
     * shared flows below.
     */
    private val mutableState = MutableStateFlow(State(""))
    val state = mutableState.asStateFlow()
    private val mutableEvents = MutableSharedFlow<NavigationEvents>()
    val navigationEvents = mutableEvents.asSharedFlow()
    /**
     * Without replay, a toast emitted before collection starts is never shown.
     */
    private val mutableToasts = MutableSharedFlow<String>()
    val toasts = mutableToasts.asSharedFlow()
    sealed class NavigationEvents {
        
    }
}
