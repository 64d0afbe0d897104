/*
 * Starts a coroutine in viewModelScope that loads the current state's format through eventSource.
 * A failure goes to notificationsManager.showError, and a success is mapped to a popup config and
 * emitted as a one-shot Event.
 */
package specialEvents.ui

import androidx.lifecycle.viewModelScope
import app.model2.Contact
import app.util.Event
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import popup.UniversalPopupConfig

fun SpecialEventViewModel.onEventClick(): Job {

    return viewModelScope.launch {
        // If no state has been set yet, this throws IllegalStateException inside the launched
        // coroutine.
        checkNotNull(mutableState.value).run {
            eventSource(format)
                .onFailure { e ->
                    notificationsManager.showError(e)
                }.onSuccess {
                    // The unchecked cast throws ClassCastException when the success value is not a
                    // Contact.
                    it as Contact
                    mutableEvents.emit(
                        Event(
                            UniversalPopupConfig(
                                campaignId = format,
                                title = it.name,
                                text = it.label,
                                image = it.tag,
                                buttonText = it.detail,
                                buttonLink = it.note
                            )
                        )
                    )
                }
        }
    }
}
