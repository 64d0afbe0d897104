/*
 * Backs email code entry. It reads the email from saved state and hands code entry and email
 * submission to EnterCodeReference and SubmitEmailAction, each built around this view model. state
 * and error expose its shared flows read-only.
 */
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
import app.auth.model.SignInModel
import app.auth.otp.EnterCodeReference
import app.auth.otp.SubmitEmailAction
import app.paywall7.TimedAction
import app.paywall7.UnitValue
import app.auth.usecase.RequestEmailOtpUseCase
import app.auth.usecase.VerifyCodeAdapter

@HiltViewModel
public class EmailOtpViewModel @Inject constructor(
    val repository: RequestEmailOtpUseCase,
    val otpRepository: VerifyCodeAdapter,
    val notificationsManager: NotificationEmitter,
    private val stateHandle: SavedStateHandle,
    val navigator: Navigator,
    val signInAnalyticsEvents: SignInEvents,
) : ViewModel() {

    /**
     * With no replay, results emitted while no screen collects are lost.
     */
    val mutableState = MutableSharedFlow<TimedAction<SignInModel>>()
    val state = mutableState.asSharedFlow()

    val mutableError = MutableSharedFlow<UnitValue>()
    val error = mutableError.asSharedFlow()

    /**
     * Throws IllegalStateException when the "email" argument is absent.
     */
    fun getEmail(): String = checkNotNull(stateHandle.get<String>("email"))

    /**
     * Each call wraps this view model in a fresh EnterCodeReference and invokes it with the code.
     */
    fun enterCode(code: String) = EnterCodeReference(this)(code)

    fun submitEmail() = SubmitEmailAction(this)()
}
