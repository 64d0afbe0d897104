package feature.home.animation

import app.friends.model.FriendAnimation
import app.friends.model.FriendUiModel
import app.friends.model.UserMoodUiModel

/**
 * The senses a friend sent, played one after another over the home screen. The sender stands where
 * home's pager placed them; [currentAnimation] is the sense on screen.
 */
data class AnimationFromFriendState(
    val senseSender: FriendUiModel,
    val profile: UserMoodUiModel,
    val animationItems: List<FriendAnimation>,
    val currentAnimation: Int = 0,
    val readNotificationIds: Set<Int> = emptySet(),
    val isPlaying: Boolean = false,
    val animationPlaying: Boolean = true,
    val overlayVisible: Boolean = true,
    val lastSenseEnded: Boolean = false,
    val offsetY: Int = 0,
    val isReplying: Boolean = false,
    val isReplyExpanded: Boolean = false,
    val animationStep: Int = 0,
    val isVisible: Boolean = true,
) {
    val index: Int get() = currentAnimation
    val indicatorVisible: Boolean get() = overlayVisible

    // The last sense has stopped: the reply button takes the pager's place.
    val isFinished: Boolean get() = lastSenseEnded
    val replyVisible: Boolean get() = isFinished
}
