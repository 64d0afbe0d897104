/*
 * Calls the view model's modalRepository with Unit. On failure the error goes to the notifications
 * manager; on success a sign-out analytics event is logged, then a restart-app event is emitted.
 */
package app.settings

import app.events.AttemptToRestartApp
import com.mivelio.feature.settings.ui.modal.SettingModalViewModel

class SettingModalLogoutSuspendLambda(
    private val viewModel: SettingModalViewModel,
)  {

    suspend operator fun invoke() {
        viewModel.modalRepository(Unit)
            .onFailure(viewModel.notificationsManager::showError)
            .onSuccess {
                viewModel.settingsAnalyticsEvents.signOut()
                viewModel.events.emit(
                    AttemptToRestartApp()
                )
            }
    }
}
