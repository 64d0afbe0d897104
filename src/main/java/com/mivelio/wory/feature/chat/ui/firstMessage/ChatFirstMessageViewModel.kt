package com.mivelio.wory.feature.chat.ui.firstMessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.ChatFirstState
import inappnotifications.NotificationEmitter
import invite.ChatConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ChatFirstMessageViewModel(
    private val firstMessagesUseCase: ChatConfigUseCase,
    private val notificationsManager: NotificationEmitter,
) : ViewModel() {

    private val mutableState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val state = mutableState.asStateFlow()

    init {
        // Runs once per instance, and viewModelScope cancels the load when the ViewModel is
        // cleared. On failure, state stays null and only the error notification is shown.
        viewModelScope.launch {
            firstMessagesUseCase(Unit)
                .onSuccess { mutableState.value = ChatFirstState(it) }
                .onFailure(notificationsManager::showError)
        }
    }
}
