/*
 * Mirrors the stored dark-theme setting as a Boolean StateFlow, which reads false until the
 * preferences flow first emits.
 */
package com.mivelio.feature.darkMode.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.DarkThemePreferences
import inappnotifications.NotificationEmitter as NotificationsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DarkThemeViewModel(
    private val preferences: DarkThemePreferences,
    private val notificationManager: NotificationsManager
) : ViewModel() {

    private val mutableState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val state: StateFlow<Boolean> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Collecting straight into the MutableStateFlow sets its value on each emission, and
            // equal repeats are dropped. After an error, collection ends and the last value stays.
            preferences.invoke(Unit)
                .catch { notificationManager.showError(it) }
                .collect(mutableState)
        }
    }
}
