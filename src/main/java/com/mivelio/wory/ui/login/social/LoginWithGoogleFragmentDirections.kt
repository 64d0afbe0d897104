/*
 * Builds the action from Google sign-in to registration; all five values may be null and are
 * passed on unchanged in a registration bundle.
 */
package com.mivelio.wory.ui.login.social

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.login.registration.RegistrationFragmentArgs

/** The actions of loginWithGoogleFragment in login_nav_graph. */
object LoginWithGoogleFragmentDirections {

    fun actionLoginWithGoogleFragmentToRegistrationFragment(
        token: String?, name: String?, birth: String?, email: String?, gender: String?
    ): NavDirections = object : NavDirections {
        override val actionId = R.id.action_loginWithGoogleFragment_to_registrationFragment
        // Uses RegistrationFragmentArgs, not LoginWithGoogleFragmentArgs, because the target of
        // this action is registration.
        override val arguments = RegistrationFragmentArgs(token, name, birth, email, gender).toBundle()
    }
}
