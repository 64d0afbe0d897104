/*
 * Deletes the profile through settingsProvider, emitting a ProfileDeletedEvent on success or
 * showing the error on failure.
 */
package app.settings.additional

import com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel
import profile.ProfileDeletedEvent

internal suspend fun SettingsAdditionalViewModel.deleteProfile() {
    // Logged before the outcome is known, so failed attempts count too.
    settingsAnalyticsEvents.deleteAccount()
    settingsProvider.invoke(Unit)
        .onSuccess {
            events.emit(ProfileDeletedEvent())
        }.onFailure {
            notificationsManager.showError(it)
        }
}
