/*
 * Holds whether dark mode is on for the theme toggle.
 */
package darkmode

data class ThemeButtonState(val enabled: Boolean)
