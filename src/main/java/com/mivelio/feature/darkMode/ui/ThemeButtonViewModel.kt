/*
 * Wraps the stored dark-theme value in a ThemeButtonState for a theme button. The state is null
 * until the preferences flow emits for the first time.
 */
package com.mivelio.feature.darkMode.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import darkmode.ThemeButtonState
import domain.DarkThemePreferences
import inappnotifications.NotificationEmitter as NotificationsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.darkmode.ChangeThemeUseCase
import settings.SettingsTracker as DarkThemeAnalyticsEvents

class ThemeButtonViewModel(
    val repository: ChangeThemeUseCase,
    val analyticsEvents: DarkThemeAnalyticsEvents,
    private val themeRepository: DarkThemePreferences,
    private val notificationManager: NotificationsManager
) : ViewModel() {
    val mutableState: MutableStateFlow<ThemeButtonState?> = MutableStateFlow(null)
    val state: StateFlow<ThemeButtonState?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels the previous block when a new value arrives. The block only
            // assigns, so each emission still produces a new ThemeButtonState. After an error is
            // shown, collection stops and the last state is kept.
            themeRepository.invoke(Unit)
                .catch { notificationManager.showError(it) }
                .collectLatest { mutableState.value = ThemeButtonState(it) }
        }
    }
}
