/*
 * Connects the main screen to its use cases: each public method starts one, mostly inside
 * viewModelScope, and routes the outcome into observable state. Each use case answers through an
 * onResult callback whose result call takes a failure handler first and a success handler second,
 * as the handler signatures show. Outcomes of the sign-in popup check, social sign-in and the
 * discount check go into StateFlows, and a finished logout goes into logoutLiveData. Token and
 * purchase updates discard their outcomes.
 */
package com.mivelio.wory.ui.main.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.mivelio.wory.logEvent
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase.None
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.main.popup.model.CheckGoogleSignInPopupModel
import com.mivelio.wory.ui.main.main.usecase.AddSocialToken
import com.mivelio.wory.ui.main.main.usecase.CheckGoogleSignInPopup
import com.mivelio.wory.ui.main.main.usecase.CheckIsDiscountedPopupShouldBeShown
import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.main.usecase.RenewBuyings
import com.mivelio.wory.ui.main.main.usecase.RenewSubscriptions
import com.mivelio.wory.ui.main.main.usecase.SetFirebaseToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivityViewModel(
    private val setFirebaseToken: SetFirebaseToken,
    private val logout: Logout,
    private val renewBuings: RenewBuyings,
    private val renewSubscriptions: RenewSubscriptions,
    private val checkGoogleSignInPopup: CheckGoogleSignInPopup,
    private val addSocialToken: AddSocialToken,
    private val checkIsDiscountedPopupShouldBeShown: CheckIsDiscountedPopupShouldBeShown
) : ViewModel() {
    /**
     * Holds the model from the latest successful popup check, or null after a failed one; as a
     * StateFlow it starts at null, and emitting an equal value does not notify collectors again.
     */
    private val _shouldShowGoogleSignInPopup = MutableStateFlow<CheckGoogleSignInPopupModel?>(null)
    val shouldShowGoogleSignInPopup: MutableStateFlow<CheckGoogleSignInPopupModel?> = _shouldShowGoogleSignInPopup

    /**
     * Starts at null and receives a new Event for each failed social sign-in reported by
     * onSocialLoginError.
     */
    private val _socialSignInError: MutableStateFlow<Event<Failure>?> = MutableStateFlow(null)
    val socialSignInError: MutableStateFlow<Event<Failure>?> = _socialSignInError
    /**
     * Set only by onCheckComplete; a failed check leaves the previous value in place.
     */
    val showDiscountPopup = MutableStateFlow<Event<Boolean>?>(null)

    /**
     * Receives Event(true) when logout succeeds; nothing is posted when logout fails.
     */
    val logoutLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()


    /**
     * The token may be null and is passed through unchanged; both outcome handlers are empty, so
     * callers see no difference between failure and success.
     */
    fun setFirebaseToken(firebaseToken: String?) {
        viewModelScope.launch {
            setFirebaseToken.invoke(
                params = SetFirebaseToken.SetFirebaseTokenParams(firebaseToken),
                onResult = {
                    it.result({}, {})
                })
        }

    }

    /**
     * Hands the whole purchase list to RenewBuyings without a callback, so nothing here reacts to
     * its outcome.
     */
    fun setPurchases(purchases: List<Purchase>) {
        viewModelScope.launch {
            renewBuings.invoke(RenewBuyings.RenewBuyingsParams(purchases))
        }
    }

    /**
     * Works like setPurchases but routes the list to RenewSubscriptions.
     */
    fun setSubscriptions(purchases: List<Purchase>) {
        viewModelScope.launch {
            renewSubscriptions.invoke(RenewSubscriptions.RenewSubscriptionsParams(purchases))
        }
    }

    /**
     * Runs the use case directly rather than inside viewModelScope; only a success reaches
     * onLogoutCompleted.
     */
    fun logout() {
        logout.invoke(params = None(), onResult = {
            it.result({}, ::onLogoutCompleted)
        })
    }

    private fun onLogoutCompleted(result: None) {
        logoutLiveData.value = Event(true)
    }

    fun shouldIShowPopup() {
        viewModelScope.launch {
            checkGoogleSignInPopup.invoke(
                params = None(), onResult = {
                    it.result(::onNegativeResult, ::onPositiveResult)
                }
            )
        }
    }

    private fun onPositiveResult(response: CheckGoogleSignInPopupModel) {
        viewModelScope.launch {
            _shouldShowGoogleSignInPopup.emit(response)
        }
    }

    /**
     * Resets the popup state to null, so a failed check after a successful one replaces the
     * earlier model.
     */
    private fun onNegativeResult(failure: Failure) {
        viewModelScope.launch {
            _shouldShowGoogleSignInPopup.emit(null)
        }
    }

    /**
     * A success only logs an analytics event, and a failure is published through
     * socialSignInError.
     */
    fun signInUser(socialToken: String) {
        viewModelScope.launch {
            addSocialToken.invoke(AddSocialToken.AddSocialTokenParams(socialToken), onResult = {
                it.result(::onSocialLoginError, ::onSocialSuccess)
            })
        }
    }

    private fun onSocialSuccess(none: None) {
        logGoogleSignInAmplitudeEvents()
    }

    private fun onSocialLoginError(failure: Failure) {
        viewModelScope.launch {
            _socialSignInError.emit(Event(failure))
        }
    }

    /**
     * Sends one analytics event whose JSON payload is {"value": "in_app"}.
     */
    private fun logGoogleSignInAmplitudeEvents() {
        val json = JSONObject()
        json.put("value", "in_app")
        logEvent("Auth_A/G", json)
    }

    fun checkIsDiscountedPopupShouldBeShown() {
        viewModelScope.launch {
            checkIsDiscountedPopupShouldBeShown.invoke(None()) {
                it.result({}, ::onCheckComplete)
            }
        }
    }

    /**
     * Emits the use case's true or false answer wrapped in a new Event.
     */
    private fun onCheckComplete(shouldBeShown: Boolean) {
        viewModelScope.launch { showDiscountPopup.emit(Event(shouldBeShown)) }
    }
}
