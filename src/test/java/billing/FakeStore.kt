package billing

import android.app.Activity
import billing2.BillingItem
import billing2.BillingManager
import billing2.PurchaseAction
import billing2.PurchasedItem
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Test code only: a store that offers [products] and reports [owned] as bought. Only a test sets a
 * purchase here; the app's own billing answers what Play answers.
 */
fun fakeStore(products: List<BillingItem> = emptyList(), vararg owned: PurchasedItem) = object : BillingManager {
    override suspend fun getPurchases() = flowOf(owned.toList())
    override suspend fun getInappProducts() = flowOf(products.filterIsInstance<BillingItem.Inapp>())
    override suspend fun getSubscriptionProducts() = flowOf(products.filterIsInstance<BillingItem.Subscription>())
    override fun launchBillingFlow(activity: Activity, productId: String, offerToken: String?) = Unit
    override fun getBillingState() = emptyFlow<PurchaseAction>()
}

/** Test code only: a bought and acknowledged purchase of [productId], as the store reports one it holds. */
fun purchaseOf(productId: String) = Purchase(listOf(productId), Purchase.PurchaseState.PURCHASED, "token-$productId", true, "order-$productId", "")
