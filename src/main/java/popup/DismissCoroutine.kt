/*
 * Hides the popup by copying its state with visible set to false, then calls sendEvent on effects.
 */
package popup

import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import util.sendEvent

internal suspend fun DismissCoroutine(viewModel: UniversalPopupViewModel) {
    viewModel.stateFlow.apply {
        value = value.copy(visible = false)
    }
    viewModel.effects.sendEvent()
}
