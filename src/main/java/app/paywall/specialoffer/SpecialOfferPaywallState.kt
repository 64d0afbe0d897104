/*
 * Pairs a billing subscription with the offer token currently selected.
 */
package app.paywall.specialoffer

import billing2.BillingItem

data class SpecialOfferPaywallState(
    val subscription: BillingItem.Subscription,
    val selectedOfferId: String,
) {
    /**
     * Preselects the second detail's token, so fewer than two details throws.
     */
    constructor(subscription: BillingItem.Subscription) : this(
        subscription = subscription,
        selectedOfferId = subscription.details[1].offerToken
    )
}
