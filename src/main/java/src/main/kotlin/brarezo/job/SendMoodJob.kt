package brarezo.job

import com.mivelio.feature.brareZo.ui.BrareZoViewModel
import sendmood.SendMoodUseCase.SendMoodParams

class SendMoodJob(
    private val viewModel: BrareZoViewModel,
    private val selectedFriends: Set<String>
) {
    suspend fun run() {
        val state = viewModel.stateFlow.value ?: return
        viewModel.notificationsManager.setLoading(true)

        // Carries on only if a mood is selected for the current pack.
        val selectedMoodType = state.selectedMoodTypes[state.selectedPackIndex] ?: return
        // A null message is sent as empty, so analytics then reports no message.
        val message = state.message ?: ""
        val params = SendMoodParams(
            type = selectedMoodType.type,
            message = message,
            recipientIds = selectedFriends
        )

        viewModel.sendMoodUseCase(params)
            .onSuccess {
                viewModel.notificationsManager.showFormattedMessage(viewModel.resourceProvider.getString(selectedMoodType.label))
                viewModel.moodAnalyticsEvents.trackMoodSent(
                    "main screen",
                    message.isNotBlank(),
                    selectedMoodType.type.id,
                    selectedFriends.isEmpty(),
                    state.selectedPackIndex + 1
                )
                viewModel.events.emit(Unit)
            }
            .onFailure {
                viewModel.notificationsManager.showError(it)
            }

        // Reached after either success or failure.
        viewModel.notificationsManager.setLoading(false)
    }
}
