/*
 * Stores the vibration setting through its use case, then logs an analytics event that carries no
 * value.
 */
package app.settings.additional

import com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel

internal suspend fun SettingsAdditionalViewModel.setVibrationEnabled(vibrationEnabled: Boolean) {
    setVibrationEnabledUseCase.invoke(vibrationEnabled)
    settingsAnalyticsEvents.vibrationEnabled()
}
