package app.onboarding

/** What the home onboarding reports: a mood picked, a hug sent, the onboarding ended (played out or skipped). */
interface OnboardingEvents {
    fun moodSelected()

    fun hugSent()

    fun onboardingFinished()
}
