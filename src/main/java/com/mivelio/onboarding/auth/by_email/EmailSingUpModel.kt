/*
 * Holds an email sign-up repository and an in-app notifier, and exposes a read-only shared flow of
 * UI states backed by a private mutable one.
 */
package com.mivelio.onboarding.auth.by_email

import androidx.lifecycle.ViewModel
import eg.EmailSignUpRepository
import inappnotifications.NotificationEmitter as InAppNotifier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EmailSingUpModel(
    private val repository: EmailSignUpRepository,
    private val notificationsManager: InAppNotifier
) : ViewModel() {
    sealed class UiState {
       
    }
    /**
     * No replay, so collectors only see states emitted after they subscribe.
     */
    private val uiState = MutableSharedFlow<UiState>()
    val state = uiState.asSharedFlow()

}
