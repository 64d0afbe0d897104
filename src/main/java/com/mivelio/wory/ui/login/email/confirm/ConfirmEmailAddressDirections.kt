/*
 * Builds the navigation action from e-mail confirmation to registration, packing the five profile
 * values into a registration argument bundle.
 */
package com.mivelio.wory.ui.login.email.confirm

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.login.registration.RegistrationFragmentArgs

/** The actions of confirmEmailAddress in login_nav_graph. */
object ConfirmEmailAddressDirections {

    fun verifyToRegistration(token: String, name: String, birth: String, email: String, gender: String): NavDirections =
        object : NavDirections {
            override val actionId = R.id.verifyToRegistration
            // The bundle is built once, when the object is created, so every read returns that
            // same bundle.
            override val arguments = RegistrationFragmentArgs(token, name, birth, email, gender).toBundle()
        }
}
