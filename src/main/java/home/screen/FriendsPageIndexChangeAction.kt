/*
 * Stores the given page index as currentPage in the UI state, with no range check.
 */
package home.screen

import com.mivelio.feature.home.ui.HomeViewModel

public fun HomeViewModel.friendsPageIndexChange(pageIndex: Int) {
    uiState.value = checkNotNull(uiState.value).copy(currentPage = pageIndex)
}
