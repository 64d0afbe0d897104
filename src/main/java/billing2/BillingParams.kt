/*
 * Both builders take a Purchase under the parameter name orderId plus the store's ProductDetails,
 * and each reads a different offer list from the details.
 */
package billing2

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What a completed purchase bought, handed on by [PurchaseAction.Launch]: a subscription with its
 * offers, or an in-app product with its price.
 */
sealed class BillingParams {
    class Product(
        val subscriptionDetails: List<SubscriptionDetails>,
        val orderId: String,
        val purchaseToken: String,
        val signature: String,
    ) : BillingParams() {
        companion object {
            /**
             * A product without subscription offers yields an empty list, and a missing order id
             * becomes an empty string.
             */
            fun create(context: Context, productId: String, orderId: Purchase, value: ProductDetails) = Product(
                value.subscriptionOfferDetails.orEmpty().map {
                    SubscriptionDetails.create(context, productId, value.name, value.description, it)
                },
                orderId.orderId.orEmpty(),
                orderId.purchaseToken,
                orderId.signature,
            )
        }
    }

    class Offer(val productId: String, val price: Double, val currency: String) : BillingParams() {
        companion object {
            fun create(productId: String, orderId: Purchase, value: ProductDetails): Offer {
                // Throws IllegalStateException when the product has no one-time offer, as for a
                // subscription.
                val offer = checkNotNull(value.oneTimePurchaseOfferDetails)
                // Micros to units: 4990000 micros gives 4.99.
                return Offer(productId, offer.priceAmountMicros / 1E6, offer.priceCurrencyCode)
            }
        }
    }
}
