package billing

import billing2.BillingManager
import kotlinx.coroutines.flow.first

/**
 * Keeps the store's purchases current for the app's session: while it watches, the store's connection and its
 * purchase list stay live, so the premium state follows each purchase; a refresh asks the store for them again.
 */
class PurchaseWatcher(private val billingManager: BillingManager) {
    suspend fun startWatching() = billingManager.getPurchases().collect {}

    suspend fun refresh() {
        billingManager.getPurchases().first()
    }
}
