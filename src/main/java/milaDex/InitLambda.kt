/*
 * Builds the opening screen state for sending a sense to one friend, then starts the matching
 * vibration. It takes the first non-null profile and loads the friends list. It groups that list
 * into rows using the profile's mood color and finds the friend by input.userId. The receiver's
 * mood and the sender's id choose the animation, and the state is published with isPlaying false
 * before vibration is launched.
 */
package milaDex

import app.friends.model.SelectedFriendWithSenseModel
import com.mivelio.feature.home.ui.toFriend.MilaDexViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.friends.model.FriendMoodUiModel
import app.friends3.toFriendRows
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Profile
import mappers.toUserMoodUiModel
import sense.SendSenseAdapter

class InitLambda(
    private val input: SelectedFriendWithSenseModel,
    private val viewModel: MilaDexViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val friendId = input.userId
        // This suspends until inviteUseCase emits a non-null value. first() keeps only that one
        // emission, so later profile updates never reach this state.
        val userProfile = viewModel.inviteUseCase(Unit).filterNotNull().map { profile ->
            (profile as Profile).toUserMoodUiModel(viewModel.pushCoordinator)
        }.first()
        // Throws if loading fails; if no friend in the flattened groups has friendId, it closes.
        val friendsHDRs = (viewModel.userRepository(Unit).getOrThrow() as List<*>).map { friend ->
            FriendMoodUiModel(friend as Friend, viewModel.pushCoordinator.valueFor(friend.mood.type))
        }.toFriendRows(
            userProfile.profile.mood.color
        ).flatMap { it.list }.firstOrNull { it.friend.id == friendId } ?: return viewModel.close()

        // getOrThrow rethrows a failed lookup, so no state is published when the animation cannot
        // be resolved.
        val animationInfo = viewModel.analyticsEvents(
            SendSenseAdapter.SenseInput(
                sense = input.sense,
                receiverMood = friendsHDRs.friend.mood,
                senderId = userProfile.profile.id,
            )
        ).getOrThrow() as AnimationInfo
        // clickedFriendAt and key come from separate clock reads and can differ by a millisecond.
        // PlayingStateLambda later measures long animations from clickedFriendAt.
        viewModel.mutableUiState.value = MilaDexState(
            message = input.message,
            sense = input.sense,
            reply = input.reply,
            userMoodUiModel = userProfile,
            senseReceiver = friendsHDRs,
            animationInfo = animationInfo,
            clickedFriendAt = System.currentTimeMillis(),
            isPlaying = false,
            key = System.currentTimeMillis(),
        )
        val sense = input.sense
        // This is launched in viewModelScope so invoke returns without waiting for the vibration
        // setting to load.
        viewModel.viewModelScope.launch {
            // A missing setting counts as enabled
            val isVibrationEnabled = viewModel.profileRepository(Unit).firstOrNull() as Boolean? ?: true
            if (isVibrationEnabled) {
                if (sense.isLongSense) viewModel.friendsUseCase.startLong()
                else viewModel.friendsUseCase.runShort(sense.vibrationActions)
            }
        }
    }
}
