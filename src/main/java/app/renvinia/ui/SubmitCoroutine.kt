/*
 * Passes the isOnlyMyGender flag to preferences and folds its Result: success tracks analytics
 * with the saved-state origin and emits a one-shot event, and failure shows an in-app error.
 */
package app.renvinia.ui

import app.util.Event
import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel

suspend fun RenviNiaFriendViewModel.submitCoroutine() {
    val isOnlyMyGender = checkNotNull(mutableUiState.value).isOnlyMyGender
    // checkNotNull throws if savedState holds no origin, after preferences has already succeeded.
    preferences(isOnlyMyGender).fold(
        onSuccess = {
            val origin: String = checkNotNull(savedState["origin"])
            inviteObimatesAnalyticsEvents.trackConnect(isOnlyMyGender, origin)
            mutableEvents.emit(Event(Unit))
        },
        onFailure = { t ->
            inappNotificationsManager.showError(t)
        }
    )
}
