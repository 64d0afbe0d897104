/*
 * The same two callbacks as the changed-listener, except that the purchase list here may be null.
 */
package com.mivelio.wory.core.service

import com.android.billingclient.api.Purchase

interface LastPurchasedItemsListener {
    fun onItemsPurchased(model: MutableList<Purchase>?)

    fun onRefreshLastPurchasedItemsModel()
}
