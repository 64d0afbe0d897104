/*
 * Carries one visibility flag, which is false unless set at construction.
 */
package app.onboarding.home

data class SenseSentNotificationState(
    val visible: Boolean = false,
)
