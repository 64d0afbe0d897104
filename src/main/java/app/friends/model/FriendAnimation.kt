/*
 * Holds an index, animation info, sense and start time; equality is by identity, not value.
 */
package app.friends.model

import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Sense

class FriendAnimation(
    val index: Int,
    val animationInfo: AnimationInfo,
    val sense: Sense,
    val startTime: Long
)
