/*
 * Deletes the current friend through the repository, then either emits a one-shot event or shows
 * the failure as an in-app error.
 */
package friend.more

import app.paywall7.TimedAction
import com.mivelio.wory.ui.friend.more.FriendMoreViewModel

suspend fun OnDeleteClickCoroutine(viewModel: FriendMoreViewModel) {
    // This throws IllegalStateException if no state is loaded yet.
    val friendId = checkNotNull(viewModel.mutableState.value).friendId
    viewModel.friendsRepository(friendId)
        .onSuccess { viewModel.events.emit(TimedAction(Unit)) }
        .onFailure { viewModel.inappNotificationsManager.showError(it) }
}
