/*
 * Turns a purchase and its product details into an owned item; an in-app item keeps only the
 * product id, while a subscription also keeps each offer from the details.
 */
package billing2

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * An item the user owns: a purchased in-app product or an active subscription with its offers.
 */
sealed interface PurchasedItem {
    data class Inapp(val productId: String) : PurchasedItem {
        companion object {
            fun create(productId: String, purchase: Purchase, details: ProductDetails) = Inapp(productId)
        }
    }

    data class Subscription(val productId: String, val offers: List<SubscriptionDetails>) : PurchasedItem {
        companion object {
            /**
             * Each offer is built with the product's name and description; no offers gives an
             * empty list.
             */
            fun create(context: Context, productId: String, purchase: Purchase, details: ProductDetails) = Subscription(
                productId,
                details.subscriptionOfferDetails.orEmpty().map {
                    SubscriptionDetails.create(context, productId, details.name, details.description, it)
                },
            )
        }
    }
}
