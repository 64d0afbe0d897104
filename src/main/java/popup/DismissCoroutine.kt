package popup

import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import util.emitEffect

internal suspend fun DismissCoroutine(viewModel: UniversalPopupViewModel) {
    viewModel.state.apply {
        value = value.copy(isDisplayed = false)
    }
    // The effect goes out only after the state marks the popup hidden.
    viewModel.effects.emitEffect()
}
