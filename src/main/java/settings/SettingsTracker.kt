/*
 * Declares the tracking calls for settings actions; dark mode and support contact carry arguments.
 */
package settings

interface SettingsTracker {
    fun vibrationEnabled()
    fun settings()
    fun language()
    fun darkMode(enabled: Boolean)
    fun signOut()
    fun contactSupport(type: String)
    fun deleteAccount()
    fun termsPressed()
    fun privacyPressed()
    fun settingsAdditional()
}
