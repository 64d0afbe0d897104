package settings

import analytics5.AnalyticsManager

/**
 * Each call logs one named event through the composite logger; event names and parameter keys are
 * sent exactly as written.
 */
class SettingsAnalytics(private val analyticsDelegate: AnalyticsManager) : SettingsTracker {

    /**
     * Always reports true as the value.
     */
    override fun vibrationEnabled() {
        analyticsDelegate.composite.logEvent("vibration_enabled", mapOf(Pair("value", true)))
    }

    override fun settings() {
        analyticsDelegate.composite.logEvent("settings", mapOf())
    }

    override fun language() {
        analyticsDelegate.composite.logEvent("language", mapOf())
    }

    /**
     * The key is capitalised "Type", unlike the lower-case "value" key above.
     */
    override fun darkMode(enabled: Boolean) {
        analyticsDelegate.composite.logEvent(
            "dark_mode",
            mapOf(Pair("Type", if (enabled) "enabled" else "disabled"))
        )
    }

    override fun signOut() {
        analyticsDelegate.composite.logEvent("sign_out", mapOf())
    }

    override fun contactSupport(type: String) {
        analyticsDelegate.composite.logEvent("contact_support", mapOf(Pair("Type", type)))
    }

    override fun deleteAccount() {
        analyticsDelegate.composite.logEvent("delete_account", mapOf())
    }

    override fun termsPressed() {
        analyticsDelegate.composite.logEvent("terms_pressed", mapOf())
    }

    override fun privacyPressed() {
        analyticsDelegate.composite.logEvent("privacy_pressed", mapOf())
    }

    override fun settingsAdditional() {
        analyticsDelegate.composite.logEvent("settings_additional", mapOf())
    }
}
