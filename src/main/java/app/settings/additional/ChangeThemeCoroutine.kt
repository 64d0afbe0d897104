/*
 * Applies the dark theme choice and logs it to analytics, doing nothing while the view model's
 * state is still null.
 */
package app.settings.additional

import com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel

internal suspend fun SettingsAdditionalViewModel.changeTheme(darkTheme: Boolean) {
    if (state.value != null) {
        changeThemeUseCase.invoke(darkTheme)
        settingsAnalyticsEvents.darkMode(darkTheme)
    }
}
