/*
 * Clears animationFromFriend, which returns that friend to filteredPages, then invokes
 * dispatcherProvider and reports any failure through notificationManager.
 */
package home.screen

import com.mivelio.feature.home.ui.HomeViewModel

public suspend fun HomeViewModel.closeAnimationFromFriend() {
    uiState.value = checkNotNull(uiState.value).copy(animationFromFriend = null)
    dispatcherProvider.invoke(Unit).onFailure { error ->
        notificationManager.showError(error)
    }
}
