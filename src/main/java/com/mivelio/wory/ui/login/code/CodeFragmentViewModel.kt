/*
 * Backs the SMS code login step: it submits the entered code, requests a new code, runs a resend
 * countdown and pulls a code out of an SMS text. Sending is guarded by isSendingCode, which both
 * send callbacks clear, and its results go out as one-shot Events. Resend results and errors are
 * published as plain LiveData values.
 */
package com.mivelio.wory.ui.login.code

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository
import com.mivelio.wory.ui.login.code.usecase.ResendCode
import com.mivelio.wory.ui.login.code.usecase.SendCode
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class CodeFragmentViewModel(
    private val sendCode: SendCode,
    private val resendCode: ResendCode
) : CoroutineViewModel() {
    private val loadingStatus: MutableLiveData<LoadingStatus> = MutableLiveData()
    private var isSendingCode = false
    val sendCodeResponse: MutableLiveData<Event<CodeFragmentRepository.CodeFragmentDestination>> =
        MutableLiveData()
    val sendCodeError: MutableLiveData<Event<Failure>> = MutableLiveData()

    private val _resendCodeResponse = MutableLiveData<Any>()
    val resendCodeResponse: LiveData<Any>
        get() = _resendCodeResponse

    private val _resendCodeError = MutableLiveData<Failure>()
    val resendCodeError: LiveData<Failure>
        get() = _resendCodeError

    private val _remainingTime = MutableLiveData<Int>()
    val remainingTime: LiveData<Int>
        get() = _remainingTime

    /**
     * True while a send is in flight or while loadingStatus holds LOADING.
     */
    fun isLoading() = isSendingCode || loadingStatus.value == LoadingStatus.LOADING

    fun sendCode(phone: String, code: String) {
        // Repeated taps are ignored until onSendCodeFailed or onSendCodeSucceed resets the flag.
        if (isSendingCode) return
        isSendingCode = true
        startJob {
            sendCode.invoke(SendCode.SendCodeParams(phone, code)) {
                it.result(::onSendCodeFailed, ::onSendCodeSucceed)
            }
        }
    }

    /**
     * Unlike sendCode, this is not guarded by isSendingCode, so each call starts its own request.
     */
    fun resendCode(phone: String) {
        startJob {
            resendCode.invoke(ResendCode.ResendCodeParams(phone)) {
                it.result(::onResendFailed, ::onResendSucceed)
            }
        }
    }

    // Counts down from 60, publishing the remaining seconds once per second.
    fun startCountdown() {
        // Each call launches its own loop, so two calls would write interleaved values to the same
        // LiveData.
        viewModelScope.launch {
            var timer = 60
            _remainingTime.value = timer
            while (timer > 0) {
                delay(1000L)
                timer--
                _remainingTime.value = timer
            }
            if (isActive) cancel()
        }
    }

    private fun onResendSucceed(response: Any) {
        _resendCodeResponse.value = response
        Timber.d(response.toString())
    }

    private fun onResendFailed(failure: Failure) {
        _resendCodeError.value = failure
        Timber.e(failure.toString())
    }

    private fun onSendCodeFailed(failure: Failure) {
        isSendingCode = false
        sendCodeError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onSendCodeSucceed(response: CodeFragmentRepository.CodeFragmentDestination) {
        isSendingCode = false
        sendCodeResponse.value = Event(response)
        Timber.d(response.toString())
    }

    /**
     * Collects digits in runs and returns the first run that reaches four digits. A run followed
     * by a non-digit is discarded. For example, "Code 12 is 5678" drops "12" at the space and
     * returns "5678". "123456" returns "1234".
     */
    fun getCodeFromSMS(massage: String): String {
        var result = ""
        massage.toCharArray().forEachIndexed {
            index, i ->
            if (i.isDigit()) {
                result += i.toString()
                if (result.length == 4) return result
                if (massage.length > index + 1 &&
                    !massage[index + 1].isDigit()
                ) {
                    result = ""
                }
            }
        }
        // Reached only when no run reached four digits. This is the trailing run if the text ends
        // in digits ("pin 12" gives "12"), otherwise an empty string.
        return result
    }
}
