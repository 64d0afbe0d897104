package popup

import androidx.lifecycle.viewModelScope
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import kotlinx.coroutines.launch

class OnButtonClickAction(
    private val viewModel: UniversalPopupViewModel,
) : () -> Unit {

    override fun invoke() {
        // The campaign id is read from current state and sent without suspending; a rejected send
        // is dropped.
        viewModel.events.trySend(viewModel.mutableStateFlow.value.popupConfig.campaignId)

        viewModel.viewModelScope.launch(block = ButtonClickCoroutine(viewModel))
    }
}
