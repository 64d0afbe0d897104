/*
 * Holds the state and the one-shot event stream for the mood reminder setup screen. State starts
 * from a fixed initial UpdateMoodReminderUiState. On creation it only logs a screen-view event.
 * The reminder handler is exposed publicly for callers.
 */
package com.mivelio.feature.reminder.ui.setup

import analytics.AnalyticsClient
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import moodreminder.UpdateMoodReminderUiState
import moodreminder.UpdateMoodReminderViewEvent
import reminder.ReminderHandler
import tracking.AnalyticsProvider

class UpdateMoodReminderViewModel(
    val reminderHandler: ReminderHandler,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {
    private val mutableState = MutableStateFlow(UpdateMoodReminderUiState(0))
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are lost.
     */
    private val eventChannel = MutableSharedFlow<UpdateMoodReminderViewEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * The cast throws ClassCastException when the client is not an AnalyticsClient.
     */
    init {
        (analyticsProvider.client as AnalyticsClient).eventLogger
            .logEvent("mood_reminder_screen", emptyMap())
    }
}
