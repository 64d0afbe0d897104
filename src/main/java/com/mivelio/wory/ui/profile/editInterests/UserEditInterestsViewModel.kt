/*
 * Saves the user's edited interests through the shared interests base view model while showing an
 * in-app loading indicator. save sends the full interests list and the selected set to the saver,
 * then sends an event and waits for eventFlow's first value before hiding the loader.
 */
package com.mivelio.wory.ui.profile.editInterests

import achievements.EventSender
import androidx.lifecycle.SavedStateHandle
import interests.InterestsSaver
import interestsbase.InterestsViewModelBase
import kotlinx.coroutines.flow.first
import notifications.InAppNotifier
import profile.StateRepository
import senses.SenseLookupUseCase

class UserEditInterestsViewModel(
    senseLookupUseCase: SenseLookupUseCase,
    stateRepository: StateRepository,
    private val interestsSaver: InterestsSaver,
    private val eventSender: EventSender,
    private val inappNotificationsManager: InAppNotifier,
    savedState: SavedStateHandle
) : InterestsViewModelBase(
    senseLookupUseCase = senseLookupUseCase,
    stateRepository = stateRepository,
    savedState = savedState
) {

    override suspend fun save() {
        // With no state loaded yet there is nothing to save, and the loader is never shown.
        val currentState = uiState.value ?: return

        val interests = currentState.selection.interests
        val selectedSet = currentState.selection.selected()

        inappNotificationsManager.setLoading(true)

        interestsSaver.save(
            InterestsSaver.InterestsSaveParams(
                interests = interests.toList(),
                selected = selectedSet.toList()
            )
        ).onFailure { error ->
            inappNotificationsManager.showError(error)
            inappNotificationsManager.setLoading(false)
            // Returning here skips the event send and the wait on eventFlow.
            return
        }

        eventSender.send(Unit)
        // Suspends until eventFlow emits once, and the loader stays on until then.
        eventFlow.first()

        inappNotificationsManager.setLoading(false)
    }
}
