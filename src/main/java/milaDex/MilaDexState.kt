/*
 * Immutable snapshot of what MilaDexContent draws: receiver, moods, animation info and play flag;
 * a changed key restarts the animation through key().
 */
package milaDex

import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Sense
import app.friends.model.FriendUiModel as SenseReceiver
import app.friends.model.UserMoodUiModel

data class MilaDexState(
    val message: String?,
    val sense: Sense,
    val reply: Boolean,
    val userMoodUiModel: UserMoodUiModel,
    val senseReceiver: SenseReceiver,
    val animationInfo: AnimationInfo,
    val clickedFriendAt: Long,
    val isPlaying: Boolean,
    val key: Long,
)
