/*
 * Gives the action from the first onboarding screen to the second; it carries no arguments, only
 * the action id.
 */
package com.mivelio.wory.ui.login.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivelio.wory.R

/** The actions of onboardingFirstScreenFragment in login_nav_graph. */
object OnboardingFirstScreenFragmentDirections {

    fun actionOnboardingFristScreenFragmentToOnboardingSecondScreenFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingFristScreenFragment_to_onboardingSecondScreenFragment)
}
