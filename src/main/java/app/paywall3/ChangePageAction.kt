/*
 * Switches the paywall to the given page by replacing the view model's state with a copy that
 * carries the new currentPage.
 */
package app.paywall3

import com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel

class ChangePageAction(
    private val viewModel: DefaultVariantPaywallViewModel,
    private val page: Int,
) {

    fun execute() {
        val state = checkNotNull(viewModel.state.value)
        viewModel.state.value = state.copy(currentPage = page)
    }
}
