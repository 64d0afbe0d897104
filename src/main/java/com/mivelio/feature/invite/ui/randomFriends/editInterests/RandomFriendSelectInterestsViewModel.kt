/*
 * Adds a save step to the shared interest-selection screen, which reports the chosen interests to
 * the UI through a one-shot done stream.
 */
package com.mivelio.feature.invite.ui.randomFriends.editInterests

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import events.Event
import friends.StateRepository
import interests.InterestsViewModelBase
import interests.SelectedInterests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import lookup.SenseLookupUseCase

class RandomFriendSelectInterestsViewModel(
    interestsUseCase: SenseLookupUseCase,
    stateRepository: StateRepository,
    savedState: SavedStateHandle,
) : InterestsViewModelBase(interestsUseCase, stateRepository, savedState) {

    /**
     * This flow has no replay, so an emission made while nothing is collecting is lost for later
     * collectors.
     */
    private val mutableDone: MutableSharedFlow<Event<SelectedInterests>> = MutableSharedFlow()
    val done: Flow<Event<SelectedInterests>> = mutableDone.asSharedFlow()

    /**
     * save returns once the coroutine is launched, before done is emitted. A null uiState ends the
     * coroutine without emitting anything.
     */
    override suspend fun save() {
        viewModelScope.launch {
            val interestsState = uiState.value ?: return@launch
            val selection = interestsState.selection
            // interests keeps the items whose id is in selectedIds, while newInterests uses
            // allSelectedIds(), so the two lists can differ. Both keep the order of
            // selection.items.
            val interests = selection.items.filter { selection.selectedIds.contains(it.id) }
            val newInterests = selection.items.filter { selection.allSelectedIds().contains(it.id) }
            mutableDone.emit(Event(SelectedInterests(interests, newInterests)))
        }
    }
}
