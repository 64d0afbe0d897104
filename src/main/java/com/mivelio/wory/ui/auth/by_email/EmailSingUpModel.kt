/*
 * Holds the dependencies for email sign-up and a shared flow of timed string actions.
 * navigateToOtp is the read-only view of events, and it drops values emitted while nothing
 * collects.
 */
package com.mivelio.wory.ui.auth.by_email

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inappnotifications.NotificationEmitter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.auth.usecase.RequestEmailOtpUseCase
import app.paywall7.TimedAction

@HiltViewModel
public class EmailSingUpModel @Inject constructor(
    val repository: RequestEmailOtpUseCase,
    val notificationsManager: NotificationEmitter,
) : ViewModel() {

    val events = MutableSharedFlow<TimedAction<String>>()
    val navigateToOtp = events.asSharedFlow()
}
