/*
 * Saves the mood's current color through viewModel.eventsTracker with the loading flag on. A
 * failure is shown as an error. A success logs the color choice to analytics and emits a one-shot
 * event. Loading is cleared either way.
 */
package app.moodcolor

import app.util.Event
import com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel

class SaveColorCoroutine(private val viewModel: MoodColorPickerViewModel) {

    suspend fun run() {
        viewModel.notificationsManager.setLoading(true)
        // Throws IllegalStateException when the state or its mood is null.
        val mood = checkNotNull(viewModel.uiState.value?.mood)
        val color = mood.color
        val result = viewModel.eventsTracker(color)

        result.exceptionOrNull()?.let {
            viewModel.notificationsManager.showError(it)
        }

        if (result.isSuccess) {
            viewModel.profileAnalyticsEvents.chooseColor(
                availability = color.availability,
                colorName = color.name,
            )
            viewModel.events.emit(Event(Unit))
        }
        viewModel.notificationsManager.setLoading(false)
    }
}
