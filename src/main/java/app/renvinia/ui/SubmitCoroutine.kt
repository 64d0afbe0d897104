package app.renvinia.ui

import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel

/**
 * The saved choice is sent to preferences. Analytics and the popup event follow only on success,
 * and failures show an error instead.
 */
suspend fun RenviNiaFriendViewModel.submitCoroutine() {
    val isOnlyMyGender = checkNotNull(mutableUiState.value).isOnlyMyGender
    preferences.updateInviterIdRenviNia(isOnlyMyGender).fold(
        onSuccess = {
            val origin: String = checkNotNull(savedState["origin"])
            inviteAnalyticsEvents.trackSubmit(isOnlyMyGender, origin)
            mutableEvents.emit(Unit)
        },
        onFailure = { t ->
            inappNotificationsManager.showError(t)
        }
    )
}
