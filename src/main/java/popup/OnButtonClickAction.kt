package popup

import androidx.lifecycle.viewModelScope
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import kotlinx.coroutines.launch

class OnButtonClickAction(
    private val viewModel: UniversalPopupViewModel,
) : () -> Unit {

    override fun invoke() {
        // The campaign id is read from current state and reported as a click.
        viewModel.events.onClicked(viewModel.stateFlow.value.popupConfig.campaignId)

        viewModel.viewModelScope.launch { ButtonClickCoroutine(viewModel) }
    }
}
