package com.mivelio.wory.ui.login.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.phone.usecase.ConnectPhoneToGoogle
import com.mivelio.wory.ui.login.phone.usecase.RegisterWithGoogle
import com.mivelio.wory.ui.login.phone.usecase.SendPhone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Phone sending reports through the LiveData pair, while Google login and registration both report
 * through the two StateFlows further down.
 */
class PhoneInputViewModel(
    private val sendPhone: SendPhone,
    private val signInUser: ConnectPhoneToGoogle,
    private val registerWithGoogle: RegisterWithGoogle,
) : CoroutineViewModel() {

    private var _socialModel: SocialSignInModel? = null

    private val _response: MutableLiveData<Event<Any>> = MutableLiveData()
    val response: LiveData<Event<Any>> = _response

    private val _error: MutableLiveData<Event<Failure>> = MutableLiveData()
    val error: LiveData<Event<Failure>> = _error

    /**
     * Only held in memory for the screen's lifetime; it starts empty until saveSelectedCountryCode
     * is called.
     */
    private var selectedCountryCode: String = ""

    fun saveSelectedCountryCode(code: String) {
        selectedCountryCode = code
    }

    fun getSavedCountryCode(): String {
        return selectedCountryCode
    }

    /**
     * The use case's result is split into onSendingFailed or onSendingSucceed, which publish to
     * error or response.
     */
    fun sendPhone(phone: String) = sendPhone.invoke(SendPhone.SendPhoneParams(phone)) {
        it.result(::onSendingFailed, ::onSendingSucceed)
    }

    private fun onSendingSucceed(any: Any) {
        // LiveData.value may only be set on the main thread, so this callback must run there.
        _response.value = Event(any)
        Timber.d(any.toString())
    }

    private fun onSendingFailed(failure: Failure) {
        _error.value = Event(failure)
        Timber.e(failure.toString())
    }

    fun loginWithGoogle(token: String) {
        signInUser.invoke(ConnectPhoneToGoogle.ConnectPhoneToGoogleParams(token)) {
            it.result(::onResultFailed, ::onResultSucceed)
        }
    }

    /**
     * Shares onResultSucceed and onResultFailed with loginWithGoogle, so observers cannot tell
     * registration results from login results.
     */
    fun registerWithGoogle(model: SocialSignInModel) {
        viewModelScope.launch {
            registerWithGoogle.invoke(RegisterWithGoogle.RegisterWithGoogleParams(model)) {
                it.result(::onResultFailed, ::onResultSucceed)
            }
        }
    }

    /**
     * Starts as null, so collectors must skip null; as a StateFlow it hands the latest event to
     * each new collector.
     */
    private val _socialLoginSuccess: MutableStateFlow<Event<OnboardingRepository.LoginSelectorDirection>?> =
        MutableStateFlow(null)
    val socialLoginSuccess: MutableStateFlow<Event<OnboardingRepository.LoginSelectorDirection>?> = _socialLoginSuccess

    private val _socialLoginError: MutableStateFlow<Event<Failure>?> = MutableStateFlow(null)
    val socialLoginError: MutableStateFlow<Event<Failure>?> = _socialLoginError

    // What the last Google sign-in knows of the profile, for registration
    val socialModel: SocialSignInModel? get() = _socialModel

    internal fun onResultSucceed(loginSelectorDirection: OnboardingRepository.LoginSelectorDirection) {
        // A direction without params clears any earlier model, and a missing key becomes an empty
        // string. Setting this before the emit below means a collector reacting to the success
        // event already sees the new socialModel.
        _socialModel = loginSelectorDirection.params?.run {
            SocialSignInModel(getString("token").orEmpty(), getString("name").orEmpty(), getString("birth").orEmpty(), getString("email").orEmpty(), getString("gender").orEmpty())
        }
        viewModelScope.launch {
            _socialLoginSuccess.emit(Event(loginSelectorDirection))
        }
    }

    internal fun onResultFailed(failure: Failure) {
        // Emitting in viewModelScope means the error is dropped if the ViewModel has already been
        // cleared.
        viewModelScope.launch {
            _socialLoginError.emit(Event(failure))
        }
    }
}
