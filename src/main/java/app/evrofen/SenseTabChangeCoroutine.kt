/*
 * Writes a new selected tab index into the view model's state, skipping equal values; fails while
 * the state is null.
 */
package app.evrofen

import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel

suspend fun SensesPickerViewModel.changeSenseTab(newTab: Int) {
    val currentState = checkNotNull(uiState.value)
    if (currentState.currentSenseTab != newTab) {
        uiState.value = currentState.copy(currentSenseTab = newTab)
    }
}
