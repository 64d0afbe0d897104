/*
 * Sends one fixed-name analytics event with an empty parameter map through
 * analyticsDelegate.composite for each OnboardingEvents callback; the three names differ, so each
 * onboarding step is counted apart.
 */
package app.onboarding.analytics

import analytics5.AnalyticsManager
import app.onboarding.OnboardingEvents

class OnboardingAnalyticsImpl(
    private val analyticsDelegate: AnalyticsManager
) : OnboardingEvents {

    override fun moodSelected() {
        analyticsDelegate.composite.trackEvent("onboarding_mood_selected", emptyMap())
    }

    override fun hugSent() {
        analyticsDelegate.composite.trackEvent("onboarding_hug_sent", emptyMap())
    }

    override fun onboardingFinished() {
        analyticsDelegate.composite.trackEvent("onboarding_finished", emptyMap())
    }
}
