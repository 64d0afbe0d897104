package billing2

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * getProducts emits only after both the inapp and subscription flows have emitted once, then again
 * on either change, with inapps always listed before subscriptions. The purchased filters drop
 * other item kinds and give an empty list when none match.
 */
interface BillingManager {
    /**
     * Get combined products (Inapps and subscriptions)
     */
    suspend fun getProducts(): Flow<List<BillingItem>> =
        combine(getInappProducts(), getSubscriptionProducts()) { inapps, subscriptions ->
            inapps + subscriptions
        }

    /**
     * Get purchased items (inapps and subscriptions purchased by user)
     */
    suspend fun getPurchases(): Flow<List<PurchasedItem>>

    /**
     * Get Inapps available to purchase
     */
    suspend fun getInappProducts(): Flow<List<BillingItem.Inapp>>

    /**
     * Get Subscriptions available to purchase
     */
    suspend fun getSubscriptionProducts(): Flow<List<BillingItem.Subscription>>

    /**
     * Get user purchased inapps
     */
    suspend fun getPurchasedInapps(): Flow<List<PurchasedItem.Inapp>> =
        getPurchases().map { items ->
            items.filterIsInstance<PurchasedItem.Inapp>()
        }

    /**
     * Get user purchased subscriptions
     */
    suspend fun getPurchasedSubscriptions(): Flow<List<PurchasedItem.Subscription>> =
        getPurchases().map { items ->
            items.filterIsInstance<PurchasedItem.Subscription>()
        }

    /**
     * Launches the purchase flow for the given product and offer token
     */
    fun launchBillingFlow(activity: Activity, productId: String, offerToken: String?)

    /**
     *  Flow of PurchaseAction
     */
    fun getBillingState(): Flow<PurchaseAction>
}
