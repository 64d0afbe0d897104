/*
 * Waits until the friend with this id appears in the home state's friends, then reports a click on
 * that friend with enabled set to false.
 */
package home.screen

import app.friends.model.UserStatus
import com.mivelio.feature.home.ui.HomeViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class OpenFriendCommandJob(
    private val viewModel: HomeViewModel,
    private val friendId: String
) {
    suspend operator fun invoke() {
        viewModel.uiState.filterNotNull().map {
            it.friends
        }.map {
            // Null until the friend appears, so filterNotNull holds back; distinctUntilChanged
            // skips an unchanged entry.
            it.firstOrNull { item ->
                item.friend.id == friendId
            }
        }.filterNotNull().distinctUntilChanged().collectLatest {
            viewModel.friendClicked(
                UserStatus(
                    userId = friendId,
                    enabled = false
                )
            )
        }
    }
}
