/*
 * Forwards one additional-settings event to the view model's analytics events.
 */
package app.settings.profile

import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel

fun SendAdditionalSettingsEventEffect(viewModel: SettingsProfileViewModel) {
    viewModel.settingsAnalyticsEvents.settingsAdditional()
}
