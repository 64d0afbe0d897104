package home.screen

import com.mivelio.feature.home.ui.HomeViewModel

public fun HomeViewModel.closeMilaDex() {
    // Clearing milaDex returns that friend to filteredPages; the selection is dropped
    // with it.
    _uiState.value = checkNotNull(_uiState.value).copy(selectedFriend = null, milaDex = null)
}
