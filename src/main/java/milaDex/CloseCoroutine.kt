/*
 * Clears the UI state and sends an event, then cancels the view model's scope only after both
 * emits have run.
 */
package milaDex

import androidx.lifecycle.viewModelScope
import com.mivelio.feature.home.ui.toFriend.MilaDexViewModel
import util.sendEvent
import kotlinx.coroutines.cancel

internal suspend fun MilaDexViewModel.closeCoroutine() {
    mutableUiState.emit(null)
    mutableEvents.sendEvent()
    viewModelScope.cancel()
}
