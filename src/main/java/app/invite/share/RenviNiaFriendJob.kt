/*
 * Suspending extension that fires one renviNiaEvents event through sendEvent.
 */
package app.invite.share

import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel
import util.sendEvent

suspend fun InviteScreenViewModel.renviNiaFriendJob() {
    renviNiaEvents.sendEvent()
}
