/*
 * Click handler that passes the first plan in the list to onSelect.
 */
package paywall

import app.paywall6.PaywallPrice

class SelectFirstPlan(
    private val onSelect: (PaywallPrice) -> Unit,
    private val plans: List<PaywallPrice>,
) : () -> Unit {
    override fun invoke() {
        onSelect(plans[0])
    }
}
