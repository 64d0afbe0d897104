package home.screen

import com.mivelio.feature.home.ui.HomeViewModel

public fun HomeViewModel.closeMilaDex() {
    // Clearing milaDex returns that friend to filteredPages; the selection is dropped
    // with it.
    uiState.value = checkNotNull(uiState.value).copy(selectedFriend = null, milaDex = null)
}
