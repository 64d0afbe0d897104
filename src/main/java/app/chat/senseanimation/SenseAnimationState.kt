/*
 * Holds the chat sense animation controller's state: both distances, an ordered list of message
 * animations, the played ids, the current entry and the user's chosen sense. The current entry is
 * looked up by message id, and its visible steps depend on where it sits in the order.
 */
package app.chat.senseanimation

import com.mivelio.domain.models.Sense

data class ChatSenseAnimationControllerState(
    val userDistance: Float = 0f,
    val friendDistance: Float = 0f,
    val animationOrder: ArrayList<AnimationEntry> = arrayListOf(),
    val playedAnimations: Set<String> = emptySet(),
    val currentAnimationId: String? = null,
    val currentAnimationPlayingIndex: Int = 0,
    val userSelectedSenseAt: Long = 0L,
    val userSelectedSense: Sense? = null,
    val userSelectedSenseMessage: String? = null
) {
    data class AnimationEntry(
        val messageId: String,
        val notificationId: Long,
        val isSentMessage: Boolean,
        val animatedSenses: List<SenseAnimationState2>,
        val selectedSense: Sense,
        val isUserSelectedSense: Boolean
    )

    /**
     * Returns null when no entry's messageId equals currentAnimationId, including when
     * currentAnimationId is null.
     */
    fun findCurrentAnimation(): AnimationEntry? = animationOrder.find { it.messageId == currentAnimationId }

    // The first entry is shown from its start and the last one to its end;
    // other entries skip their first two items and their final one.
    fun getVisibleSteps(): List<SenseAnimationState2>? {
        return findCurrentAnimation()?.animatedSenses?.let { list ->
            val isFirst = animationOrder.first().messageId == currentAnimationId
            val isLast = animationOrder.last().messageId == currentAnimationId
            // A middle entry of five items yields items 2 and 3, so a middle entry needs at least
            // three items; a sole entry keeps all of its items.
            list.subList(
                if (isFirst) 0
                else 2,
                if (isLast) list.size
                else list.size - 1
            )
        }
    }
}
