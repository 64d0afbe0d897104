/*
 * Holds one snapshot of the home onboarding screen: user name, sense pack and animation info, plus
 * a visibility flag paired with a state object for each overlay; the welcome bubble has a flag
 * only.
 */
package app.onboarding.home

import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Sense

data class HomeOnbordingState(
    val username: String,
    val sensePack: List<Sense>,
    val animationInfo: AnimationInfo,

    val homeVisible: Boolean,
    val homePageState: HomePageState,

    val moodPageVisible: Boolean,
    val moodPageState: MoodPageState,

    val moodSelectedNotificationVisible: Boolean,
    val moodSelectedNotificationState: MoodSelectedNotificationState,

    val calsaToVisible: Boolean,
    val calsaToState: CalsaToState,

    val senseSentNotificationVisible: Boolean,
    val senseSentNotificationState: SenseSentNotificationState,

    val welcomeBubbleVisible: Boolean
)
