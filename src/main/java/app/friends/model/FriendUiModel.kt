/*
 * Combines a friend, mood, animation flag, index, transform and chat info, which may be null.
 */
package app.friends.model

import com.mivelio.domain.models.Friend

data class FriendUiModel(
    val friend: Friend,
    val moodResourceId: Int,
    val animationPlaying: Boolean,
    val index: Int,
    val transform: FriendTransform,
    val chatInfo: FriendChatUiModel?
)
