/*
 * Saves the edited bio: records an analytics event tagged with the saved-state source, sends the
 * bio to bioRepository, and clears the loading flag afterwards.
 */
package ui.profile.bio

import com.mivelio.wory.ui.profile.bio.MyBioModalViewModel
import app.paywall7.TimedAction as Event

suspend fun MyBioModalViewModel.onSaveCoroutine() {
    val state = checkNotNull(bioState.value)
    val source = savedState.get<String>("source") ?: "unknown"
    profileAnalyticsEvents.updateBio(source)
    val bio = state.bio
    bioRepository(bio).onSuccess {
        // This emission is what makes MyBioModalScreen pop the modal.
        bioEvents.emit(Event(Unit))
    }.onFailure {
        notificationsManager.showError(it)
    }
    notificationsManager.setLoading(false)
}
