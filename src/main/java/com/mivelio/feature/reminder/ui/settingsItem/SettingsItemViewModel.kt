/*
 * Turns the stored reminder frequency into the string resource id of its label for a settings row.
 * On creation it collects the repository's stream for as long as viewModelScope is active. Each
 * emission replaces state with a new SettingsItemUiState. State stays null until the first value
 * arrives.
 */
package com.mivelio.feature.reminder.ui.settingsItem

import achievements.AchievementsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import itemstate.SettingsItemUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import reminder.ReminderFrequency

class SettingsItemViewModel(
    private val repository: AchievementsRepository,
) : ViewModel() {
    val mutableState =
        MutableStateFlow<SettingsItemUiState?>(null)
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.execute(Unit).collectLatest {
               // A null frequency is treated as OFF, so null and OFF give the same label id.
               mutableState.value = SettingsItemUiState(
                    // string resource id of the label for the current frequency
                    when (it ?: ReminderFrequency.OFF) {
                        // Because this when is an expression with no else branch, adding a
                        // ReminderFrequency value stops compilation until a branch is added.
                        ReminderFrequency.OFF -> 2131952403
                        ReminderFrequency.DAILY -> 2131952404
                        ReminderFrequency.WEEKLY -> 2131952402
                        ReminderFrequency.MONTHLY -> 2131952406
                    }
                )
            }
        }
    }
}
