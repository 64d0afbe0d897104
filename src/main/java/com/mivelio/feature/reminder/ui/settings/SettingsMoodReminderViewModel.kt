/*
 * Exposes the current mood reminder frequency to the settings screen. On creation it logs a screen
 * event, then mirrors every value from the achievements repository's stream into state. The stream
 * is collected until viewModelScope is cancelled. State is null until the first emission.
 */
package com.mivelio.feature.reminder.ui.settings

import achievements.AchievementsRepository
import analytics.AnalyticsClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import reminder.ReminderFrequency
import reminder.ReminderHandler
import tracking.AnalyticsProvider

class SettingsMoodReminderViewModel(
    private val repository: AchievementsRepository,
    val reminderHandler: ReminderHandler,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {
    private val mutableState =
        MutableStateFlow<ReminderFrequency?>(null)
    val state = mutableState.asStateFlow()

    /**
     * The cast throws ClassCastException when the provider's client is not an AnalyticsClient.
     */
    init {
        (analyticsProvider.client as AnalyticsClient).eventLogger
            .logEvent("settings_mood_reminder", emptyMap())
        viewModelScope.launch {
            // collectLatest cancels any unfinished handling when a new value arrives.
            repository.execute(Unit).collectLatest {
                mutableState.value = it
            }
        }
    }
}
