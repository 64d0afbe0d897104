/*
 * Paywall screen state: the offered subscription, variant key, and selected offer token.
 */
package paywall.variant

import billing2.BillingItem

data class PaywallVariantState(
    val subscription: BillingItem.Subscription,
    val variant: String,
    val selectedOfferId: String
)
