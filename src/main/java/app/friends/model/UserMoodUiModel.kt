/*
 * Holds a profile, its mood resource id and an animation flag.
 */
package app.friends.model

import com.mivelio.domain.models.Profile

data class UserMoodUiModel(
    val profile: Profile,
    val moodResourceId: Int,
    val animationPlaying: Boolean = false
)
