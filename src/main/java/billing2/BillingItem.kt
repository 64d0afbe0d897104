/*
 * Models a purchasable product as either a one-time in-app item with its price or a subscription
 * carrying a list of SubscriptionDetails.
 */
package billing2

sealed interface BillingItem {
    data class Inapp(
        val id: String,
        val name: String,
        val price: Double,
        val priceText: String,
        val currency: String,
    ) : BillingItem

    data class Subscription(
        val id: String,
        val name: String,
        val description: String,
        val details: List<SubscriptionDetails>
    ) : BillingItem
}
