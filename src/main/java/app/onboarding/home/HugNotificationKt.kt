/*
 * Shows the hug-sent bubble through drawBubbleIcon: the visible argument decides whether it is
 * composed at all, while state.visible is handed on to drawBubbleIcon.
 */
package app.onboarding.home

import androidx.compose.runtime.Composable
import app.bubble.drawBubbleIcon
import com.mivelio.wory.R

@Composable
fun HugNotificationVisibility(visible: Boolean, state: SenseSentNotificationState) {
    if (visible) HugSentNotification(state)
}

@Composable
fun HugSentNotification(state: SenseSentNotificationState) {
    drawBubbleIcon(
        visible = state.visible,
        textRes = R.string.onboarding_hug_sent,
        icon = HugIconContent
    )
}
