/*
 * Wraps the view model's settings analytics event as a callable suspend function.
 */
package app.settings

import com.mivelio.feature.settings.ui.modal.SettingModalViewModel

class SendSettingsEventSuspendLambda(
    private val viewModel: SettingModalViewModel,
) {

    suspend operator fun invoke() {
        viewModel.settingsAnalyticsEvents.settings()
    }
}
