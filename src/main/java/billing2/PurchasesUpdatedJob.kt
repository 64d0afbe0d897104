/*
 * Handles a purchases-updated callback for the billing manager. A result that is not OK, or a null
 * list, goes to handlePurchaseResult. Otherwise the new purchases are merged into the manager's
 * purchase list and consumed. Then either Pending is emitted, or a Launch action is emitted with
 * parameters built from the manager's pending product.
 */
package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.mivelio.billing.BillingManagerImpl
import timber.log.Timber

suspend fun purchasesUpdatedJob(billingResult: BillingResult, purchases: List<Purchase>?, manager: BillingManagerImpl) {
    Timber.tag("Billing").d("purchasesUpdated: $billingResult, $purchases")
    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
        manager.handlePurchaseResult(billingResult)
        return
    }

    val products = mutableListOf<String>()
    purchases.forEach { products.addAll(it.products) }
    val existing = manager.purchases.value ?: listOf()
    // Existing purchases that share any product id with an incoming one are dropped before the
    // incoming ones are appended. For example, existing [A(p1), B(p2)] with incoming [C(p1)] gives
    // [B, C].
    manager.purchases.value = existing.filter { it.products.none { productId -> productId in products } } + purchases
    manager.consumePurchases(purchases)

    // A single pending purchase emits Pending and stops, so no Launch is emitted.
    val anyPending = purchases.any { it.purchaseState == Purchase.PurchaseState.PENDING }
    if (anyPending) {
        manager.events.emit(PurchaseAction.Pending)
        return
    }

    val allPurchased = purchases.all { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    // A mix of states with none pending returns without emitting anything.
    if (!allPurchased) return

    // Both lookups need pendingOfferToken to be set and match pendingProductId against the loaded
    // subscription products. They give null when nothing matches.
    val offerToken = manager.pendingOfferToken
    val pendings = if (offerToken != null) {
        manager.subsProducts.value.orEmpty()
            .firstOrNull { it.productId == manager.pendingProductId }
    } else null
    val offerPendings = if (manager.pendingOfferToken != null) {
        manager.subsProducts.value.orEmpty()
            .firstOrNull { it.productId == manager.pendingProductId }
    } else null

    // The parameters take the last purchase and that purchase's last product id.
    val billingParams = if (pendings != null) {
        BillingParams.Product.create(
            context = manager.context,
            productId = purchases.last().products.last(),
            orderId = purchases.last(),
            value = pendings,
        )
    } else if (offerPendings != null) {
        BillingParams.Offer.create(
            productId = purchases.last().products.last(),
            orderId = purchases.last(),
            value = offerPendings,
        )
    } else null

    if (billingParams != null) {
        manager.events.emit(PurchaseAction.Launch(billingParams))
    }
}
