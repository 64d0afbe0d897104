/*
 * Loads the friend being reported and exposes it as nullable report state. On creation it reads
 * the friend id from saved state and calls reportRepository with it in a coroutine. On success it
 * publishes a fresh state with an empty message and no error; on failure it shows the error and
 * state stays null.
 */
package com.mivelio.wory.ui.friend.report

import app.analytics.ReportEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import friends.GetFriendUseCase
import app.friends.ReportFriendUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.friend.report.FriendReportState

class FriendReportScreenViewModel(
    private val reportRepository: GetFriendUseCase,
    val friendRepository: ReportFriendUseCase,
    val notificationsManager: NotificationEmitter,
    val analyticsEvents: ReportEvents,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    val mutableState = MutableStateFlow<FriendReportState?>(null)
    val state: StateFlow<FriendReportState?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // checkNotNull throws inside the coroutine if "friend_id" is absent, so the failure
            // surfaces in viewModelScope, not the constructor.
            val friendId = checkNotNull(stateHandle.get<String>("friend_id"))
            reportRepository(friendId)
                .onSuccess { friend ->
                    mutableState.value = FriendReportState(
                        friendId = friendId,
                        friendName = friend.username,
                        message = "",
                        hasError = false,
                        reported = false,
                    )
                }
                .onFailure {
                    notificationsManager.showError(it)
                }
        }
        // Logged without waiting for the lookup, so it fires even when loading fails.
        analyticsEvents.openReport()
    }
}
