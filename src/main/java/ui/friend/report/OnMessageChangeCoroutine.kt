/*
 * Writes the edited text into the view model state and clears hasError, so the validation message
 * disappears once the user types again.
 */
package ui.friend.report

import com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel

internal suspend fun onMessageChangeCoroutine(
    screenModel: FriendReportScreenViewModel,
    message: String
) {
    val currentState = requireNotNull(screenModel.mutableState.value)

    screenModel.mutableState.value = currentState.copy(
        hasError = false,
        message = message
    )
}
