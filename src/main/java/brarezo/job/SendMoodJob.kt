/*
 * Sends the mood chosen for the selected pack with the message and tagged friends, showing a
 * loading indicator meanwhile. On success it shows the mood's label, logs analytics and emits an
 * event; on failure it shows the error.
 */
package brarezo.job

import com.mivelio.feature.brareZo.ui.BrareZoViewModel
import app.mood.usecase2.ChangeMoodUseCase.Params as SendMoodParams
import app.paywall7.UnitValue

class SendMoodJob(
    private val viewModel: BrareZoViewModel,
    private val selectedFriends: Set<String>
) {
    suspend fun run() {
        val state = viewModel.stateFlow.value ?: return

        // Returns without sending when no mood is chosen for the current pack.
        val selectedMoodType = state.selectedMoodType[state.selectedPackIndex] ?: return
        viewModel.notificationsManager.setLoading(true)
        val message = state.message ?: ""
        val params = SendMoodParams(
            mood = selectedMoodType.type,
            text = message,
            tags = selectedFriends
        )

        viewModel.sendMoodUseCase(params)
            .onSuccess {
                viewModel.notificationsManager.showFormattedMessage(viewModel.resourceProvider.getString(selectedMoodType.label))
                // The pack number is logged 1-based, so index 0 is reported as 1.
                viewModel.moodAnalyticsEvents.logMood(
                    "main screen",
                    message.isNotBlank(),
                    selectedMoodType.type.typeId,
                    selectedFriends.isEmpty(),
                    state.selectedPackIndex + 1
                )
                viewModel.events.emit(UnitValue())
            }
            .onFailure {
                viewModel.notificationsManager.showError(it)
            }

        // Runs after either branch, clearing the loading state.
        viewModel.notificationsManager.setLoading(false)
    }
}
