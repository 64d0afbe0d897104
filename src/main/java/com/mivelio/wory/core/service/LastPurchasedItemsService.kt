/*
 * Holds shared in-memory lists of purchases and store product details, and relays purchase events
 * to one registered listener. The init and set methods replace their lists wholesale, while
 * addGoods appends and then notifies the listener with the whole purchased list. Subscription
 * state is read only from the list filled by initPurchasedSubscriptions.
 */
package com.mivelio.wory.core.service

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.util.LinkedList

object LastPurchasedItemsService : LastPurchasedItemsChangedListener {

    var listener: LastPurchasedItemsListener? = null
    private val lastPurchasedItems: MutableList<Purchase> = LinkedList<Purchase>()
    private val lastPurchasedSubscriptions: MutableList<Purchase> = LinkedList<Purchase>()
    private val listOfGoods: MutableList<ProductDetails> = mutableListOf<ProductDetails>()
    private val listOfSubscriptionGoods: MutableList<ProductDetails> = mutableListOf<ProductDetails>()

    val lastPurchasedGoods
        get() = lastPurchasedItems

    val availableGoods
        get() = listOfGoods

    val availableSubscriptions
        get() = listOfSubscriptionGoods

    //сюда будут вливаться товары, которые были куплены в приложении
    fun initPurchasedGoods(purchases: List<Purchase>) {
        lastPurchasedItems.clear()
        lastPurchasedItems.addAll(purchases)
    }

    fun initPurchasedSubscriptions(purchase: List<Purchase>) {
        lastPurchasedSubscriptions.clear()
        lastPurchasedSubscriptions.addAll(purchase)
    }

    fun setAvailableGoods(goods: Map<String, ProductDetails>) {
        // The emptiness check only skips a no-op clear; either way the list ends up holding
        // exactly the map's values.
        if (listOfGoods.isNotEmpty()) listOfGoods.clear()
        listOfGoods.addAll(goods.values)
    }

    fun setAvailableSubscriptions(goods: Map<String, ProductDetails>) {
        if (listOfSubscriptionGoods.isNotEmpty()) listOfSubscriptionGoods.clear()
        listOfSubscriptionGoods.addAll(goods.values)
    }

    /**
     * Returns true on the first purchase whose products contain either subscription ID, and false
     * when the list is empty or none match.
     */
    fun isSubscriptionEnabled(): Boolean {
        lastPurchasedSubscriptions.forEach { purchase ->
            if (purchase.products.contains("obimy_subscription_plan") ||
                purchase.products.contains("obimy_subscription_discount_plan")
            ) return true
        }
        return false
    }

    fun addGoods(purchases: List<Purchase>) {
        lastPurchasedItems.addAll(purchases)
        // The listener receives the service's own list, which now holds the earlier items plus the
        // new ones.
        listener?.onItemsPurchased(lastPurchasedItems)
    }

    /**
     * Forwards unchanged; with a null listener the event is dropped.
     */
    override fun onItemsPurchased(goods: MutableList<Purchase>) {
        listener?.onItemsPurchased(goods)
    }

    override fun onRefreshLastPurchasedItemsModel() {
        listener?.onRefreshLastPurchasedItemsModel()
    }
}
