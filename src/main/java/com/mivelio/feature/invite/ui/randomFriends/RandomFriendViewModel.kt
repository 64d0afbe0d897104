/*
 * Holds the UI state for the random-friend invite screen. The state starts from a default
 * RandomFriendUiState, and a screen-opened analytics event is logged on construction. A coroutine
 * in the ViewModel's scope then collects the repository's interests flow. It copies each emitted
 * value into the state's user field, so the state follows the repository for as long as the
 * ViewModel lives.
 */
package com.mivelio.feature.invite.ui.randomFriends

import analytics.InviteObimatesAnalyticsEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import friends.StateRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter as InAppNotifier
import repository.FriendRepository
import uistate.RandomFriendUiState

class RandomFriendViewModel(
    private val friendRepository: FriendRepository,
    private val interestsRepository: StateRepository,
    val inappNotificationsManager: InAppNotifier,
    private val inviteObimatesAnalyticsEvents: InviteObimatesAnalyticsEvents,
    val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * The collector below calls checkNotNull on this value, so setting it to null would make the
     * next emission throw.
     */
    private val mutableState: MutableStateFlow<RandomFriendUiState?> =
        MutableStateFlow(value = RandomFriendUiState())
    val state: StateFlow<RandomFriendUiState?> = mutableState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Any> = MutableSharedFlow()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    private val mutableNavigation = MutableSharedFlow<Any>()
    val navigation = mutableNavigation.asSharedFlow()

    init {
        inviteObimatesAnalyticsEvents.screenOpened()

        // Observe profile updates and reflect them in UI
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier value when a newer one arrives.
            // copy keeps every other field and replaces only user.
            interestsRepository.observeInterests(Unit).collectLatest { user ->
                mutableState.value = checkNotNull(mutableState.value).copy(
                    user = user
                )

            }
        }
    }
}
