/*
 * Loads one achievement by the id in saved navigation state and exposes it as a StateFlow that
 * starts empty; each item the repository emits replaces the state and logs a view event, and
 * stream errors go to the in-app notifier.
 */
package com.mivelio.feature.achievements.ui.details

import achievement.AchievementData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import detailsstate.AchievementDetailsState
import events.EventTracker
import inappnotifications.NotificationEmitter as InAppNotifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import usecases.ItemRepository

internal class AchievementDetailsViewModel(
    private val repository: ItemRepository,
    private val inapp: InAppNotifier,
    events: EventTracker,
    savedState: SavedStateHandle,
) : ViewModel() {
    private val detailsState = MutableStateFlow(AchievementDetailsState(null))
    val uiState: StateFlow<AchievementDetailsState> = detailsState.asStateFlow()

    init {
        // A missing id throws IllegalStateException during construction.
        val itemId = checkNotNull(savedState.get<String>("id"))
        // Falls back to "other" when no origin was passed.
        val origin = savedState.get<String>("origin") ?: "other"
        viewModelScope.launch {
            repository.execute(itemId)
                .catch { inapp.report(it) }
                .collect { data: AchievementData ->
                    detailsState.value = AchievementDetailsState(data)
                    // Sends the negated lock flag, so an unlocked achievement logs true; this runs
                    // on every emission, not just the first.
                    events.logAchievementViewed(origin, data.id, data.isLocked.not())
                }
        }
    }
}
