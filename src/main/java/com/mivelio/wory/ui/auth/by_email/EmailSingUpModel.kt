package com.mivelio.wory.ui.auth.by_email

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inappnotifications.NotificationEmitter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.auth.usecase.RequestEmailOtpUseCase

@HiltViewModel
public class EmailSingUpModel @Inject constructor(
    private val repository: RequestEmailOtpUseCase,
    private val notificationsManager: NotificationEmitter,
) : ViewModel() {

    /**
     * With no replay, events emitted while nothing is collecting are lost.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events = mutableEvents.asSharedFlow()
}
