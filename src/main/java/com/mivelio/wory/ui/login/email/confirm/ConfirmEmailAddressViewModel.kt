/*
 * ViewModel for the email-code confirmation screen, covering two operations: verifying a code and
 * resending the email. Each operation first sets the shared screenState to LOADING, then calls its
 * use case with a callback that routes failure and success to private handlers. Those handlers set
 * ERROR or SUCCESS and publish the wrapped result on that operation's own flow. A separate
 * countdown writes the seconds left before another resend into resendEmailTime.
 */
package com.mivelio.wory.ui.login.email.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.model.SendEmailModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.login.email.confirm.usecase.VerifyCode
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository
import com.mivelio.wory.ui.login.email.request.usecase.ResendEmail
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConfirmEmailAddressViewModel(
    private val resendEmail: ResendEmail,
    private val verifyCode: VerifyCode
) : ViewModel() {

    /**
     * Each flow holds null until its operation first completes, and afterwards holds the latest
     * result wrapped in an Event.
     */
    val resendEmailResultFlow = MutableStateFlow<Event<SendEmailModel>?>(null)
    val resendEmailFailureFlow = MutableStateFlow<Event<Failure>?>(null)

    val verifyCodeResultFlow =
        MutableStateFlow<Event<EmailRepository.EmailRepositoryImpl.EmailFragmentDestination>?>(null)
    val verifyCodeFailureFlow = MutableStateFlow<Event<Failure>?>(null)

    /**
     * Verify and resend both write this flow, so when their calls overlap it shows whichever
     * status was emitted last.
     */
    val screenState = MutableStateFlow<LoadingStatus?>(null)

    /**
     * Starts at 30; the first countdown tick comes one second later and emits 29.
     */
    val resendEmailTime = MutableStateFlow(30)

    fun verifyCode(code: String, email: String) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.LOADING)
            verifyCode.invoke(VerifyCode.VerifyCodeParams(code, email)) {
                it.result(::onVerifyCodeFailed, ::onVerifyCodeSuccess)
            }
        }
    }

    private fun onVerifyCodeFailed(failure: Failure) {
        // The handlers launch their own coroutine because emit is a suspending call and these
        // handlers are plain functions passed as callbacks.
        viewModelScope.launch {
            screenState.emit(LoadingStatus.ERROR)
            verifyCodeFailureFlow.emit(Event(failure))
        }
    }

    private fun onVerifyCodeSuccess(codeResult: EmailRepository.EmailRepositoryImpl.EmailFragmentDestination) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.SUCCESS)
            verifyCodeResultFlow.emit(Event(codeResult))
        }
    }

    fun resendEmail(email: String) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.LOADING)
            resendEmail.invoke(ResendEmail.ResendEmailParams(email)) {
                it.result(::onResendEmailFailed, ::onResendEmailSuccess)
            }
        }
    }

    private fun onResendEmailSuccess(sendEmailModel: SendEmailModel) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.SUCCESS)
            resendEmailResultFlow.emit(Event(sendEmailModel))
        }
    }

    private fun onResendEmailFailed(failure: Failure) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.ERROR)
            resendEmailFailureFlow.emit(Event(failure))
        }
    }

    /**
     * Every call launches an independent loop, so calling it twice makes two loops write to
     * resendEmailTime in alternation.
     */
    fun startCountDown() {
        viewModelScope.launch {
            // Once a second, publish the seconds left until a resend is allowed (29 down to 0)
            for (i in 29 downTo 0) {
                delay(1000)
                resendEmailTime.emit(i)
            }
            if (isActive) {
                this.cancel()
            }
        }
    }
}
