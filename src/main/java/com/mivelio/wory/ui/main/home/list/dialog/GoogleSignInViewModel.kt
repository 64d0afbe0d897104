/*
 * Turns the dialog's close and confirm actions into use case runs and exposes each Boolean result
 * as LiveData. closePopup runs CloseGoogleSignInPopup and stores its result in isCloseConfirm.
 * confirmPopup runs ConfirmGoogleSignInPopup and stores its result in isEnterConfirm. The dialog
 * dismisses when either becomes true.
 */
package com.mivelio.wory.ui.main.home.list.dialog

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CloseGoogleSignInPopup
import com.mivelio.wory.ui.main.home.list.dialog.usecase.ConfirmGoogleSignInPopup

class GoogleSignInViewModel(
    private val closeGoogleSignInPopup: CloseGoogleSignInPopup,
    private val confirmGoogleSignInPopup: ConfirmGoogleSignInPopup
): CoroutineViewModel() {

    private val _isCloseConfirm = MutableLiveData<Boolean>()
    /**
     * Refers to the same object as the private field, so the dialog sees every value set here.
     */
    val isCloseConfirm: MutableLiveData<Boolean> = _isCloseConfirm

    private val _isEnterConfirm = MutableLiveData<Boolean>()
    val isEnterConfirm: MutableLiveData<Boolean> = _isEnterConfirm

    fun closePopup() {
        startJob {
            closeGoogleSignInPopup
                .invoke(UseCase.None()) {
                    // The Boolean reaches onResultReceived through the second handler. The first,
                    // empty handler drops its case.
                    it.result({}, this::onResultReceived)
                }
        }
    }

    fun confirmPopup() {
        startJob {
            confirmGoogleSignInPopup
                .invoke(UseCase.None()) {
                    it.result({}, this::onSignInConfirmed)
                }
        }
    }

    private fun onSignInConfirmed(isEnterConfirm: Boolean) {
        // Assigned with value rather than postValue, so this must run on the main thread.
        _isEnterConfirm.value = isEnterConfirm
    }

    private fun onResultReceived(isCloseConfirm: Boolean) {
        _isCloseConfirm.value = isCloseConfirm
    }
}
