/*
 * Checks the trimmed draft and, if it is not empty, sends it as a report for the state's friendId,
 * with the loading indicator switched on around the call.
 */
package ui.friend.report

import app.friends.ReportFriendUseCase
import com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel

internal suspend fun onSubmitClickCoroutine(screenModel: FriendReportScreenViewModel) {
    val currentState = requireNotNull(screenModel.mutableState.value)

    val message = currentState.message.trim()
    // Whitespace-only input such as "  " trims to empty, so it sets hasError and sends nothing.
    if (message.isEmpty()){
        screenModel.mutableState.value = currentState.copy(hasError = true)
        return
    }

    screenModel.notificationsManager.setLoading(true)
    screenModel.analyticsEvents.sendReport()
    val result = screenModel.friendRepository(
        ReportFriendUseCase.ReportParams(friendId = currentState.friendId, report = message))
    result.onSuccess {
        screenModel.mutableState.value = currentState.copy(reported = true)
    }.onFailure {
        screenModel.notificationsManager.showError(it)
    }
    // Reached after both success and failure, so loading is cleared either way.
    screenModel.notificationsManager.setLoading(false)
}
