/*
 * Loads chat hints once, when the view model is created, and exposes them as a ChatFirstState. A
 * submit click then becomes a one-off event that carries the state's message. If loading fails,
 * the error goes to the notification emitter and uiState stays null.
 */
package com.mivelio.wory.feature.chat.ui.firstMessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.ChatFirstState
import chatmessages.ChatHint
import inappnotifications.NotificationEmitter
import invite.ChatConfigUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ChatFirstMessageViewModel(
    private val firstMessagesUseCase: ChatConfigUseCase,
    private val notificationsManager: NotificationEmitter,
) : ViewModel() {

    val mutableUiState: MutableStateFlow<ChatFirstState?> = MutableStateFlow(null)
    val uiState = mutableUiState.asStateFlow()

    /** The message to send, once the user submits it. */
    private val mutableEvents = MutableSharedFlow<String>()
    val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            firstMessagesUseCase(Unit)
                .onSuccess { mutableUiState.value = ChatFirstState(@Suppress("UNCHECKED_CAST") (it as List<ChatHint>)) }
                .onFailure(notificationsManager::showError)
        }
    }

    fun onSubmitClick() {
        // Returns without emitting while the state is null, for example before loading finishes or
        // after a failed load.
        val message = uiState.value?.message ?: return
        viewModelScope.launch { mutableEvents.emit(message) }
    }
}
