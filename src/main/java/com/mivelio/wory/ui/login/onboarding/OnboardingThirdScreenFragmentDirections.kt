/*
 * Offers the three ways out of the third onboarding screen: phone input and e-mail with no
 * arguments, and registration with a profile bundle.
 */
package com.mivelio.wory.ui.login.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.login.registration.RegistrationFragmentArgs

/** The actions of onboardingThirdScreenFragment in login_nav_graph. */
object OnboardingThirdScreenFragmentDirections {

    fun actionOnboardingThirdScreenFragmentToPhoneInputFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingThirdScreenFragment_to_phoneInputFragment)

    fun onboardingToEmail(): NavDirections = ActionOnlyNavDirections(R.id.onboardingToEmail)

    /**
     * Only token is required; each of the other four may be null, is stored as null and reads back
     * as null.
     */
    fun onboardingToRegistration(token: String, name: String?, birth: String?, email: String?, gender: String?): NavDirections =
        object : NavDirections {
            override val actionId = R.id.onboardingToRegistration
            override val arguments = RegistrationFragmentArgs(token, name, birth, email, gender).toBundle()
        }
}
