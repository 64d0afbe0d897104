/*
 * Sends the mood picked for the current pack to the chat's friend. It reads the view state, logs
 * the choice with a one-based pack number, and calls the change-mood use case while the loading
 * flag is on.
 */
package app.chat.mood

import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel
import app.chat.ChatChangeMoodUseCase.ChangeMoodParams
import app.paywall7.TimedAction

internal suspend fun ChatBrareZoViewModel.onSendMood() {
    val viewState = state.value ?: return
    // Returning here leaves the loading flag untouched, because it has not been set yet.
    val selectedForApi = viewState.selectedMoodType[viewState.selectedPackIndex] ?: return
    notificationsManager.setLoading(true)
    moodAnalyticsEvents.logMood(
        "chat",
        viewState.message.isNotBlank(),
        selectedForApi.type.typeId,
        false,
        viewState.selectedPackIndex + 1
    )

    chatChangeMoodUsecase(
        ChangeMoodParams(
            selectedForApi.type,
            viewState.message,
            listOf(viewState.friend.id)
        )
    ).fold({
        // Success only signals the screen to leave; a failure only shows the error.
        eventChannel.emit(TimedAction(Unit))
    }, {
        notificationsManager.showError(it)
    })
    // Clearing the flag after the fold means it is reset on both success and failure.
    notificationsManager.setLoading(false)
}
