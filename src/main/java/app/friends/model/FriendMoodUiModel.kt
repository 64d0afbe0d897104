/*
 * Pairs a friend with a mood resource id; animationPlaying defaults to false.
 */
package app.friends.model

import com.mivelio.domain.models.Friend

data class FriendMoodUiModel(
    val friend: Friend,
    val moodResourceId: Int,
    val animationPlaying: Boolean = false,
)
