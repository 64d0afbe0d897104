/*
 * Shows the mood-sent bubble through drawBubbleIcon, composed only while visible is true, with
 * state.visible passed on to drawBubbleIcon.
 */
package app.onboarding.home

import androidx.compose.runtime.Composable
import app.bubble.drawBubbleIcon
import com.mivelio.wory.R

@Composable
fun MoodSelectedNotificationVisibility(visible: Boolean, state: MoodSelectedNotificationState) {
    if (visible) MoodSentNotification(state)
}

@Composable
fun MoodSentNotification(state: MoodSelectedNotificationState) {
    drawBubbleIcon(
        visible = state.visible,
        textRes = R.string.onboarding_mood_sent,
        icon = MoodIconContent
    )
}
