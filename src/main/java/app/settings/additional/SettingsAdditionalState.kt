/*
 * Holds the two flags that the additional settings screen's toggle rows display.
 */
package app.settings.additional

data class SettingsAdditionalState(val vibrationEnabled: Boolean, val darkThemeEnabled: Boolean)
