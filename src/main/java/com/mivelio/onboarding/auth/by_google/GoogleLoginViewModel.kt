/*
 * ViewModel holding the GoogleAuthDelegate passed to its constructor.
 */
package com.mivelio.onboarding.auth.by_google

import androidx.lifecycle.ViewModel
import bg.GoogleAuthDelegate

class GoogleLoginViewModel(
    private val authDelegate: GoogleAuthDelegate
): ViewModel() {
    
}
