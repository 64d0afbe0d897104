package com.mivelio.wory.ui.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.usecase.LogoutUseCase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.data.paging.PageStore
import app.data.paging.RefreshAction
import app.events.AttemptToRestartApp

internal class LogoutDelegateViewModel(
    private val commandManager: PageStore,
    private val logoutRepository: LogoutUseCase,
) : ViewModel() {

    /**
     * A late collector still receives the latest command. Emitting never suspends, because an
     * unread older command is dropped.
     */
    private val mutableCommands = MutableSharedFlow<Any>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val commands: SharedFlow<Any> = mutableCommands.asSharedFlow()

    init {
        viewModelScope.launch {
            commandManager.pages.filterIsInstance<RefreshAction>()
                .debounce(100)
                .collectLatest {
                    // Runs in the view model scope so a newer command does not cancel it
                    viewModelScope.launch { logoutRepository.runLogout(mutableCommands) }
                }
        }
    }
}

/** Signs the user out; once that is done the app is asked to start again. */
internal suspend fun LogoutUseCase.runLogout(commands: MutableSharedFlow<Any>) {
    this(Unit).onSuccess { commands.emit(AttemptToRestartApp()) }
}
