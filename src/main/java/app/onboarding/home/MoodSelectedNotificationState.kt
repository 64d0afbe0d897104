/*
 * Carries only the mood bubble's visibility flag, hidden by default.
 */
package app.onboarding.home

data class MoodSelectedNotificationState(val visible: Boolean = false)
