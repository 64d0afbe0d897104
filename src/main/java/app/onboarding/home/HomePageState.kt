/*
 * Holds one snapshot of the home page: blur visibility, the user's mood icon, the bubble and the
 * sense flag; by default nothing is shown.
 */
package app.onboarding.home

import app.bubble.BubbleNotificationData
import com.mivelio.wory.R

data class HomePageState(
    val meBlurVisible: Boolean = false,
    val otherBlurVisible: Boolean = false,
    val meMood: Int = R.drawable.mood_none,
    val bubbleData: BubbleNotificationData? = null,
    val playSense: Boolean = false
)
