/*
 * Bundles the inputs for pack generation, including Play Billing product details and the index of
 * the last selected sense.
 */
package com.mivelio.wory.core.model

import com.android.billingclient.api.ProductDetails

data class GeneratePackParams(
    val type: GeneratePackEventTypes,
    val user: UserModel?,
    val isSensesSubscribed: Boolean,
    val customSenses: List<BelvaNiaResponseModel>,
    val goods: List<ProductDetails>,
    val lastSelectedSense: Int,
    val isEurovisionGoing: Boolean
)
