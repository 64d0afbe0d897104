/*
 * Models the steps of a chat sense animation as sealed states, each carrying the sense name and
 * both moods. Two nested sealed interfaces split them by side: user-side open and play states are
 * TriggerSenseState, friend-side ones are PlayableSenseState. Initial belongs to neither and also
 * holds both distances.
 */
package app.chat.senseanimation

import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Mood

sealed interface SenseAnimationState2{
    val senseName: String
    val friendMood: Mood
    val userMood: Mood

    /**
     * A default vibrationLength of 0 lets a user-side play state be built without a vibration
     * time, unlike PlayFromFriend, which must be given one.
     */
    data class PlayFromUser(
        override val senseName: String,
        override val friendMood: Mood,
        override val userMood: Mood,
        val animationInfo: AnimationInfo,
        val vibrationLength: Long = 0,
    ): TriggerSenseState

    data class PlayFromFriend(
        override val senseName: String,
        override val friendMood: Mood,
        override val userMood: Mood,
        val animationInfo: AnimationInfo,
        val vibrationLength: Long,
    ): PlayableSenseState

    data class Initial(
        override val senseName: String,
        override val friendMood: Mood,
        val friendDistance: Float,
        override val userMood: Mood,
        val userDistance: Float,
    ):SenseAnimationState2

    data class OpenFromUser(
        override val senseName: String,
        override val friendMood: Mood,
        override val userMood: Mood,
    ): TriggerSenseState

    data class OpenFromFriend(
        override val senseName: String,
        override val friendMood: Mood,
        override val userMood: Mood,
    ): PlayableSenseState

    /**
     * These are states that originate from the user's side of the chat.
     * */
    sealed interface TriggerSenseState: SenseAnimationState2

    /**
     * States used for animation that originate from the friend's side of the chat.
     * */
    sealed interface PlayableSenseState: SenseAnimationState2
}
