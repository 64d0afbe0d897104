package com.mivelio.wory.ui.auth.otp

import app.analytics.SignInEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inappnotifications.NotificationEmitter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import navigation.Navigator
import app.auth.usecase.RequestEmailOtpUseCase
import app.auth.usecase.VerifyCodeAdapter

@HiltViewModel
public class EmailOtpViewModel @Inject constructor(
    private val repository: RequestEmailOtpUseCase,
    private val otpRepository: VerifyCodeAdapter,
    private val notificationsManager: NotificationEmitter,
    private val stateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val signInAnalyticsEvents: SignInEvents,
) : ViewModel() {

    private val mutableState = MutableSharedFlow<Unit>()
    val state = mutableState.asSharedFlow()

    /**
     * This flow is public and mutable, so callers outside this model can emit errors too.
     */
    val mutableError = MutableSharedFlow<Boolean>()
    val error = mutableError.asSharedFlow()

    /**
     * The "email" argument is read on every call. If it is missing, the call throws
     * IllegalStateException.
     */
    fun getEmail(): String = checkNotNull(stateHandle.get<String>("email"))
}
