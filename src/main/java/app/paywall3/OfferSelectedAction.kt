/*
 * Records the chosen offer by replacing the view model's state with a copy whose selectedOfferId
 * is the given id.
 */
package app.paywall3

import com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel

class OfferSelectedAction(
    private val viewModel: DefaultVariantPaywallViewModel,
    private val offerId: String,
) {

    fun execute() {
        val state = checkNotNull(viewModel.state.value)
        viewModel.state.value = state.copy(selectedOfferId = offerId)
    }
}
