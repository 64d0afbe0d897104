/*
 * Builds the two actions that leave phone input: to the code screen with the phone number, its
 * formatted form and a code, and to registration with the profile values.
 */
package com.mivelio.wory.ui.login.phone

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.login.code.CodeFragmentArgs
import com.mivelio.wory.ui.login.registration.RegistrationFragmentArgs

/** The actions of phoneInputFragment in login_nav_graph. */
object PhoneInputFragmentDirections {

    fun actionPhoneInputFragmentToCodeFragment(phone: String, formattedPhone: String, code: String): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_phoneInputFragment_to_codeFragment
            override val arguments = CodeFragmentArgs(phone, formattedPhone, code).toBundle()
        }

    /**
     * Every value here must be non-null, although RegistrationFragmentArgs itself accepts nulls.
     */
    fun phoneToRegistration(token: String, name: String, birth: String, email: String, gender: String): NavDirections =
        object : NavDirections {
            override val actionId = R.id.phoneToRegistration
            override val arguments = RegistrationFragmentArgs(token, name, birth, email, gender).toBundle()
        }
}
