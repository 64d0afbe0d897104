package popup

import androidx.lifecycle.viewModelScope
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import kotlinx.coroutines.launch
import app.share.ShareLink

// Sends the popup's button link, if it has one, then dismisses the popup.
internal suspend fun ButtonClickCoroutine(viewModel: UniversalPopupViewModel) {
    viewModel.state.value.popupConfig.buttonLink?.let { link ->
        viewModel.navigation.emit(ShareLink(link))
    }
    // Launched on viewModelScope, so dismissal outlives the caller's coroutine and runs with or
    // without a link.
    viewModel.viewModelScope.launch { DismissCoroutine(viewModel) }
}
