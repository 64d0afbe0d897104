/*
 * Stores the action as the selected friend, then emits a timed action for that friend on shared
 * events.
 */
package home.screen

import app.friends.model.UserStatus
import app.paywall7.TimedAction
import com.mivelio.feature.home.ui.HomeViewModel

class ReplyClickedJob(
    private val viewModel: HomeViewModel,
    private val state: HomeScreenState,
    private val action: UserStatus,
) {

    suspend operator fun invoke() {
        viewModel.uiState.value = state.copy(selectedFriend = action)
        // Throws when no friend has this id.
        val friend = state.friends.first { it.friend.id == action.userId }
        viewModel.sharedEvents.emit(TimedAction(friend.friend))
    }

}
