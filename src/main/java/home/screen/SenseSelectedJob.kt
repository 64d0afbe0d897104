/*
 * Stores the chosen sense and message for a friend in the home state and clears the selection,
 * first invoking the dispatcher provider when a friend was selected.
 */
package home.screen

import app.friends.model.SelectedFriendWithSenseModel
import app.friends.model.UserStatus
import com.mivelio.domain.models.Sense
import com.mivelio.feature.home.ui.HomeViewModel

class SenseSelectedJob(
    private val state: HomeScreenState,
    private val viewModel: HomeViewModel,
    private val action: UserStatus,
    private val profile: Sense,
    private val message: String,
) {
    suspend operator fun invoke() {
        if (state.selectedFriend != null) {
            viewModel.dispatcherProvider.invoke(Unit).onFailure {
                viewModel.notificationManager.showError(it)
            }
        }
        // Runs even if that call failed; the action's enabled flag becomes reply.
        viewModel.uiState.value = state.copy(
            milaDex = SelectedFriendWithSenseModel(
                userId = action.userId,
                sense = profile,
                message = message,
                reply = action.enabled
            ),
            selectedFriend = null
        )
    }
}
