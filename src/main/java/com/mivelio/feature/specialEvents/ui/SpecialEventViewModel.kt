/*
 * Exposes a special-event value read from a flow. init calls the action delegate with Unit, treats
 * the result as a Flow of SpecialEventState and collects it straight into mutableState, with state
 * as the read-only view. events carries popup configs wrapped in Event, and nothing in this class
 * emits to it.
 */
package com.mivelio.feature.specialEvents.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.usecase.ActionDelegate
import app.auth.usecase.DelegatingUseCase
import app.model2.Price as SpecialEventState
import app.util.Event
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import popup.UniversalPopupConfig

class SpecialEventViewModel(
    private val specialEventRepository: ActionDelegate,
    val eventSource: DelegatingUseCase,
    val notificationsManager: NotificationEmitter
) : ViewModel(){

    val mutableState = MutableStateFlow<SpecialEventState?>(null)
    val state: StateFlow<SpecialEventState?> = mutableState.asStateFlow()

    val mutableEvents = MutableSharedFlow<Event<UniversalPopupConfig>>()
    val events: SharedFlow<Event<UniversalPopupConfig>> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // The cast checks only that the result is a Flow, not its element type, and a non-Flow
            // result throws before catch applies. catch ends collection silently on any upstream
            // error and leaves the last value in state.
            @Suppress("UNCHECKED_CAST")
            (specialEventRepository(Unit) as Flow<SpecialEventState?>)
                .catch { /* errors are ignored */ }
                .collect(mutableState)
        }
    }
}
