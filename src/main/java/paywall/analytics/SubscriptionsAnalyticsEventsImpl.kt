/*
 * Turns billing-state updates into analytics events sent to two trackers.
 * subscribeToSubscriptionBuy collects the billing-state flow twice in parallel. Product launches
 * become a "subscription_buy" event plus a subscription record. Offer launches become a
 * "customization_buy" event plus a revenue record. setReferral stores a referral that the product
 * collector attaches to the next subscription event and then clears, so it must be called before
 * that purchase to be included.
 */
package paywall.analytics

import analytics5.AnalyticsManager
import analytics5.AnalyticsTracker
import billing2.BillingManager
import billing2.BillingParams
import billing2.PurchaseAction
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class SubscriptionsAnalyticsEventsImpl(
    private val analyticsDelegate: AnalyticsManager,
    private val billingManager: BillingManager,
    private val adjustAnalyticsClient: AnalyticsTracker,
) : SubscriptionsAnalyticsEvents {

    /**
     * This is shared between setReferral and the product collector, and it is null until set or
     * after it has been consumed.
     */
    private var referral: String? = null

    override fun setReferral(referral: String) {
        val props = mapOf("Referral" to referral)
        // The referral is stored and also reported straight away as a "paywall" event.
        this.referral = referral
        analyticsDelegate.composite.trackEvent("paywall", props)
    }

    override suspend fun subscribeToSubscriptionBuy() {
        // This suspends until both child collectors finish or the caller's scope is cancelled.
        coroutineScope {
            launch {
                billingManager.getBillingState()
                    .mapNotNull { it as? PurchaseAction.Launch }
                    .mapNotNull { (it.params as? BillingParams.Product) }
                    .collect { purchase ->
                        val subDetails = purchase.subscriptionDetails.first()
                        // The period picks the label: years 0 and months 3 gives "6 month", and
                        // years 0 and months 1 gives "Monthly".
                        val subP = subDetails.getPeriod()

                        val props = mutableMapOf(
                            "Type" to "general",
                            "\$productId" to when {
                                subP.years > 0 -> "Yearly"
                                subP.months > 1 -> "6 month"
                                else -> "Monthly"
                            },
                            "Referral" to referral
                        )
                        // The referral may be null, so null values are dropped before tracking
                        analyticsDelegate.composite.trackEvent("subscription_buy", @Suppress("UNCHECKED_CAST") (props.filterValues { it != null } as Map<String, Any>))
                        // The referral is cleared after one use, so later subscriptions carry no
                        // "Referral" key.
                        referral = null

                        // The price in micros and the currency come from the first non-free price,
                        // not from a free trial.
                        adjustAnalyticsClient.trackSubscription(
                            price = subDetails.firstNonFreePrice().priceMicros,
                            currency = subDetails.firstNonFreePrice().currency,
                            sku = subDetails.id,
                            orderId = purchase.orderId,
                            purchaseToken = purchase.purchaseToken,
                            signature = purchase.signature
                        )
                    }
            }

            // This collector runs alongside the product one and sees the same billing states, but
            // keeps only Offer parameters.
            launch {
                billingManager.getBillingState()
                    .mapNotNull { it as? PurchaseAction.Launch }
                    .mapNotNull { (it.params as? BillingParams.Offer) }
                    .collect { purchase ->
                        val props = mutableMapOf(
                            "Type" to "color",
                            "\$price" to purchase.price,
                            "\$productId" to purchase.productId,
                        )
                        analyticsDelegate.composite.trackEvent("customization_buy", props)

                        // Offer purchases report their revenue with the product id as the only
                        // extra parameter.
                        adjustAnalyticsClient.trackRevenue(
                            mapOf("product_id" to purchase.productId),
                            purchase.price,
                            purchase.currency
                        )
                    }
            }
        }
    }
}
