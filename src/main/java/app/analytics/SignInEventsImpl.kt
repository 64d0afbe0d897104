/*
 * Sends sign-in and registration analytics to the manager's composite tracker. Some methods also
 * send a bare event token to a second AnalyticsTracker, with no properties. The two trackers are
 * called in sequence, composite first.
 */
package app.analytics

import analytics5.AnalyticsManager
import analytics5.AnalyticsTracker

class SignInEventsImpl(
    private val analyticsDelegate: AnalyticsManager,
    private val adjustAnalyticsClient: AnalyticsTracker
) : SignInEvents {
    override fun completeRegistration() {
        analyticsDelegate.composite.trackEvent("registration_complete", mapOf())
        // The second tracker gets only the token, with no properties.
        adjustAnalyticsClient.trackEvent("i4ob16")
    }

    override fun viewBirthdayStep() {
        analyticsDelegate.composite.trackEvent("sign_up_birthday", mapOf())
    }

    override fun signInWithGoogle(isRegistration: Boolean) {
        // Registration is sent as the strings "yes" or "no", not as a boolean.
        analyticsDelegate.composite.trackEvent(
            "sign_in",
            mapOf("Type" to "google", "Is Registration" to if (isRegistration) "yes" else "no")
        )
        // Google and email sign-in send the same token here, so this tracker cannot tell the two
        // methods apart. Only the composite event's "Type" can.
        adjustAnalyticsClient.trackEvent("hdoo2b")
    }

    override fun signInWithEmail(isRegistration: Boolean) {
        analyticsDelegate.composite.trackEvent(
            "sign_in",
            mapOf("Type" to "email", "Is Registration" to if (isRegistration) "yes" else "no")
        )
        adjustAnalyticsClient.trackEvent("hdoo2b")
    }

    override fun verifySignIn(type: String) {
        // The type string is passed through unchanged, so callers decide its values.
        analyticsDelegate.composite.trackEvent("sign_in_verify", mapOf("Type" to type))
    }

    override fun viewNameStep() {
        analyticsDelegate.composite.trackEvent("sign_up_name", mapOf())
    }

    override fun selectSignInType(type: String) {
        analyticsDelegate.composite.trackEvent("sign_in_type_selected", mapOf("Type" to type))
    }
}
