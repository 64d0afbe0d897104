package home.screen

import app.friends.model.UserStatus
import com.mivelio.feature.home.ui.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class PlaySenseFromPartnerJob(
    private val viewModel: HomeViewModel,
    private val friendId: String
) {
    suspend operator fun invoke() {
        val state = viewModel.uiState.filterNotNull().first().let { currentState ->
            // The friend is not known yet: trigger a reload and read the refreshed state.
            if (currentState.friends.none { it.friend.id == friendId }) {
                viewModel.reloginTrigger.invoke(Unit)
                // The reload gets only 100 ms. If it is slower, the friend may still be missing,
                // and the page falls back to 0.
                delay(100)
                // Throws IllegalStateException if uiState is null at this point.
                checkNotNull(viewModel.uiState.value)
            } else {
                currentState
            }
        }
        val newPage = state.filteredPages.firstOrNull { pagerItem ->
            pagerItem.list.any { it.friend.id == friendId }
        }?.pageIndex ?: 0
        // Switch pages first and wait, so the page change takes effect before the friend is
        // selected.
        if (state.currentPage != newPage) {
            viewModel.uiState.value = state.copy(
                currentPage = newPage,
            )
            delay(200)
        }
        // Built from the latest state, so updates made during the wait are kept.
        viewModel.uiState.value = (viewModel.uiState.value ?: state).copy(
            selectedFriend = UserStatus(friendId, false),
            currentPage = newPage
        )
    }
}
