/*
 * Callbacks for new purchases and for rebuilding the last-purchased model, with a non-null
 * purchase list.
 */
package com.mivelio.wory.core.service

import com.android.billingclient.api.Purchase

interface LastPurchasedItemsChangedListener{
    fun onItemsPurchased(goods: MutableList<Purchase>)

    fun onRefreshLastPurchasedItemsModel()
}
