/*
 * Drives the email-request screen. sendEmail marks the screen as loading and runs the SendEmail
 * use case with the address. The use case's response goes to one of two handlers, and each sets
 * the final loading status and then publishes the model or the failure wrapped in an Event.
 */
package com.mivelio.wory.ui.login.email.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.model.SendEmailModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.login.email.request.usecase.SendEmail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RequestEmailViewModel(
    private val sendEmail: SendEmail
) : ViewModel() {
    val sendingEmailFlow = MutableStateFlow<Event<SendEmailModel>?>(null)
    /**
     * Starts as null, so collectors can tell that no request has been made yet.
     */
    val screenState = MutableStateFlow<LoadingStatus?>(null)
    val sendingEmailErrorFlow = MutableStateFlow<Event<Failure>?>(null)

    fun sendEmail(email: String) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.LOADING)
            sendEmail(SendEmail.SendEmailParams(email)) { response ->
                response.result(::onSendingError, ::onSendingSuccess)
            }
        }
    }

    private fun onSendingSuccess(sendEmailModel: SendEmailModel) {
        viewModelScope.launch {
            // The status is set before the payload, so SUCCESS is already visible when the model
            // arrives.
            screenState.emit(LoadingStatus.SUCCESS)
            sendingEmailFlow.emit(Event(sendEmailModel))
        }
    }

    private fun onSendingError(failure: Failure) {
        viewModelScope.launch {
            screenState.emit(LoadingStatus.ERROR)
            sendingEmailErrorFlow.emit(Event(failure))
        }
    }
}
