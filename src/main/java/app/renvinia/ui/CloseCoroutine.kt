package app.renvinia.ui

import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel

/**
 * Observed by the screen, which pops the back stack once.
 */
suspend fun RenviNiaFriendViewModel.closeCoroutine() {
    mutableNavigation.emit(Unit)
}
