/*
 * Callback object that closes the popup by calling the view model's onClose.
 */
package popup

import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel

class OnCloseAction(
    private val viewModel: UniversalPopupViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onClose()
    }
}
