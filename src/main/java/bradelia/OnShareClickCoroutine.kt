/*
 * Emits one Unit on the view model's shareEvents flow when run.
 */
package bradelia

import com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel

class OnShareClickCoroutine(private val viewModel: ShareQrViewModel) {
    suspend fun run() {
        viewModel.shareEvents.emit(Unit)
    }
}
