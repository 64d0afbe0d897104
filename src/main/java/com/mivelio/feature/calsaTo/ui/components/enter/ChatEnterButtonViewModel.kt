/*
 * Builds the state for a chat entry button from the "friend_id" saved-state argument. On creation
 * it waits for the state repository to produce a non-null chat for that friend, then publishes one
 * state holding the friend id, the summary's option and its unread count. The state stays null
 * until that load finishes.
 */
package com.mivelio.feature.calsaTo.ui.components.enter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chatanalytics.ChatAnalyticEvents
import chatenter.ChatEnterButtonUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter as InAppNotifier
import sense.SenseLookupUseCase
import state.StateRepository

class ChatEnterButtonViewModel(
    private val repository: SenseLookupUseCase,
    private val chatRepository: StateRepository,
    private val inappNotificationsManager: InAppNotifier,
    private val chatAnalyticEvents: ChatAnalyticEvents,
    saveState: SavedStateHandle
) : ViewModel() {

    /**
     * Null means the chat has not loaded yet.
     */
    private val mutableState = MutableStateFlow<ChatEnterButtonUiState?>(null)
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, events sent while no collector is subscribed are dropped.
     */
    private val eventChannel = MutableSharedFlow<ChatEnterViewEvents>()
    val eventFlow = eventChannel.asSharedFlow()

    init {
        // Throws IllegalStateException when the argument is missing, so the ViewModel cannot be
        // built without it.
        val friendId = checkNotNull(saveState.get<String>("friend_id"))
        viewModelScope.launch {
            // first() suspends until the first non-null chat and then stops collecting, so later
            // chat changes are not reflected.
            val chat = chatRepository
                .execute(friendId)
                .filterNotNull()
                .first()
            val summary = chat.summary
            // A missing summary gives a null option and an unread count of 0.
            mutableState.value = ChatEnterButtonUiState(
                friendId,
                summary?.option,
                summary?.unreadMessagesCount ?: 0
            )
        }
    }
}
