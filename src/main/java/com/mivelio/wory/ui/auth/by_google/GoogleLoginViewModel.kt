/*
 * Hilt view model that only exposes the injected SignInService and keeps no state.
 */
package com.mivelio.wory.ui.auth.by_google

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.auth.SignInService

@HiltViewModel
public class GoogleLoginViewModel @Inject constructor(
    val authDelegate: SignInService,
) : ViewModel() {

}
