/*
 * Asks for the screen to close by emitting a one-shot navigation event.
 */
package app.renvinia.ui

import app.util.Event
import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel

suspend fun RenviNiaFriendViewModel.closeCoroutine() {
    mutableNavigation.emit(Event(Unit))
}
