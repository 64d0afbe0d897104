/*
 * Holds the single product ID for the sizes pack purchase.
 */
package com.mivelio.wory

object PurchaseIDs {
    const val PURCHASE_SIZES_PACK = "purchase_sizes_pack"
}
