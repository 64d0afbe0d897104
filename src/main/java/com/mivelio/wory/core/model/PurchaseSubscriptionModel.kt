package com.mivelio.wory.core.model

import com.android.billingclient.api.ProductDetails

/**
 * The subscription product and the token of the offer chosen for the billing flow.
 */
data class PurchaseSubscriptionModel(
    val offerToken: String,
    val subItem: ProductDetails
)
