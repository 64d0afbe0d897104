/*
 * Selects a sense tab by emitting a copied state inside a view-model coroutine.
 */
package app.chat.calsato

import androidx.lifecycle.viewModelScope
import com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel
import kotlinx.coroutines.launch

fun ChatSendSenseViewModel.onSenseTabChange(tabIndex: Int) {
    viewModelScope.launch {
        // Throws if no state has been emitted yet.
        val currentViewData = checkNotNull(state.value)

        // Picking the same index emits nothing.
        if (currentViewData.currentSenseTab != tabIndex) {
            state.emit(currentViewData.copy(currentSenseTab = tabIndex))
        }
    }
}
