/*
 * Turns each Friend emitted by the repository flow into a FriendProfileState and writes it to the
 * view model's mutable state, which the profile screen reads.
 */
package friendprofile

import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import com.mivelio.domain.models.Friend

internal suspend fun loadFriendProfile(viewModel: FriendProfileViewModel, friendId: String) {
    viewModel.friendRepository(friendId)
        .filterIsInstance<Friend>()
        .collectLatest { friend ->
            val mood = friend.mood
            viewModel.mutableState.value =
                FriendProfileState(
                    id = friend.id,
                    name = friend.username,
                    moodImageRes = viewModel.profileRepository.valueFor(mood.type),
                    mood = mood,
                    moodMessage = mood.moodMessage,
                    steps = friend.steps,
                    bpm = friend.bpm,
                    bio = friend.bio
                )
        }
}
