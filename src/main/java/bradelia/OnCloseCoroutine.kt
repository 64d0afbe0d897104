/*
 * Waits 300 ms, then emits one Unit on the view model's closeEvents flow.
 */
package bradelia

import com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel
import kotlinx.coroutines.delay

class OnCloseCoroutine(private val viewModel: ShareQrViewModel) {
    suspend fun run() {
        delay(300)
        viewModel.closeEvents.emit(Unit)
    }
}
