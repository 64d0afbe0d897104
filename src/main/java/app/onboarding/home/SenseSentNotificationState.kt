package app.onboarding.home

/**
 * This defaults to hidden until it is explicitly set visible.
 */
internal data class SenseSentNotificationState(
    val visible: Boolean = false,
)
