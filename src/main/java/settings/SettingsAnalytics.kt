/*
 * Turns each settings action into a named event sent through the analytics manager's composite
 * tracker. Each event carries an empty property map unless it has a value to report.
 */
package settings

import analytics5.AnalyticsManager

class SettingsAnalytics(private val analyticsDelegate: AnalyticsManager) : SettingsTracker {

    override fun vibrationEnabled() {
        // The value property is always true for this event.
        analyticsDelegate.composite.trackEvent("vibration_enabled", mapOf(Pair("value", true)))
    }

    override fun settings() {
        analyticsDelegate.composite.trackEvent("settings", mapOf())
    }

    override fun language() {
        analyticsDelegate.composite.trackEvent("language", mapOf())
    }

    override fun darkMode(enabled: Boolean) {
        // Maps the flag to a Type string: darkMode(false) sends dark_mode with Type = disabled.
        analyticsDelegate.composite.trackEvent(
            "dark_mode",
            mapOf(Pair("Type", if (enabled) "enabled" else "disabled"))
        )
    }

    override fun signOut() {
        analyticsDelegate.composite.trackEvent("sign_out", mapOf())
    }

    override fun contactSupport(type: String) {
        // The caller's type string is sent unchanged as the Type property.
        analyticsDelegate.composite.trackEvent("contact_support", mapOf(Pair("Type", type)))
    }

    override fun deleteAccount() {
        analyticsDelegate.composite.trackEvent("delete_account", mapOf())
    }

    override fun termsPressed() {
        analyticsDelegate.composite.trackEvent("terms_pressed", mapOf())
    }

    override fun privacyPressed() {
        analyticsDelegate.composite.trackEvent("privacy_pressed", mapOf())
    }

    override fun settingsAdditional() {
        analyticsDelegate.composite.trackEvent("settings_additional", mapOf())
    }
}
