/*
 * Holds a mood widget configuration ViewModel's constructor dependencies, a UI state flow that
 * starts at Initial, a one-shot event stream and a nullable Job. No methods here act on them.
 */
package com.mivelio.feature.widget.ui.config

import analytics4.EventTracker
import android.app.Application
import androidx.lifecycle.ViewModel
import items.ItemRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import widgetstate.WidgetStateManager

class MoodWidgetConfigurationViewModel(
    private val application: Application,
    private val widgetRepository: ItemRepository,
    private val stateManager: WidgetStateManager,
    private val configRepository: ItemRepository,
    private val eventTracker: EventTracker,
) : ViewModel() {

    private val uiState = MutableStateFlow(MoodWidgetUiState.Initial)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * There is no replay or buffer, so an event emitted while nothing collects eventFlow is
     * dropped, not delivered later.
     */
    private val events = MutableSharedFlow<MoodWidgetEvent>()
    val eventFlow = events.asSharedFlow()

    private var job: Job? = null
}
