/*
 * Reloads the action list whenever commands arrive and exposes the latest list. It also relays
 * each action-update emission as a Unit signal. A burst of commands is debounced to one reload
 * after 100 ms of quiet, and the newest list is replayed to late collectors.
 */
package com.mivelio.wory.ui.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vungle.warren.utility.e_2

import commands.Command
import commands.CommandManager

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

import repository.ActionRepository

import usecase.ActionsUpdatesUseCase

class ActionDelegateViewModel(
    private val commandManager: CommandManager,
    private val actionRepository: ActionRepository,
    private val commandSource: ActionsUpdatesUseCase
) : ViewModel() {

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends and a new collector immediately gets the
     * last action list.
     */
    private val commandEvents = MutableSharedFlow<Any>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val commands = commandEvents.asSharedFlow()

    /**
     * No replay or buffer: a signal emitted while nobody collects is lost.
     */
    private val stateEvents = MutableSharedFlow<Unit>()
    val states = stateEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            commandManager.commands
                .filterIsInstance<Command>()
                .debounce(100L)
                .collectLatest { executeOrNotify() }
        }
        viewModelScope.launch {
            commandSource.execute(Unit)
                .collectLatest {
                    e_2.z(stateEvents)
                }
        }
    }

    // Runs on every incoming command; the command itself is not used.
    private fun executeOrNotify() {
        viewModelScope.launch {
            commandEvents.emit(actionRepository.getActions())
        }
    }
}
