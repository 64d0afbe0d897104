/*
 * Keeps the achievements list screen's state. When the view model is created, it reports that the
 * screen was opened. It then collects the repository's achievement stream and copies each emitted
 * list into the state flow that the screen observes. Any stream error goes to the in-app notifier
 * and ends collection.
 */
package com.mivelio.feature.achievements.ui.list

import achievementsrepository.AchievementsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import inappnotifications.NotificationEmitter as InAppNotifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import liststate.AchievementsListState
import tracking.EventTracker

class AchievementsListViewModel(
    private val achievements: AchievementsRepository,
    private val inApp: InAppNotifier,
    events: EventTracker
): ViewModel() {

    /**
     * The state starts with an empty list until the first emission arrives, and only this class
     * can write to it.
     */
    private val mutableState = MutableStateFlow(AchievementsListState(emptyList()))
    val state = mutableState.asStateFlow()

    init {
        events.onAchievementsListOpened()
        viewModelScope.launch {
            achievements.execute(Unit)
                .catch { inApp.showError(it) }
                .collectLatest { achievements ->
                    mutableState.value = mutableState.value.copy(items = achievements)
                }
        }
    }
}
