/*
 * Adapts BillingManager's purchase flows to BillingDataSource: purchased in-app product IDs become
 * the color set, and any purchased subscription makes the flag true.
 */
package billing

import billing2.BillingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GoogleBillingDataSource(private val billingManager: BillingManager) : BillingDataSource {
    override suspend fun availableColors(): Flow<Set<String>> {
        // Duplicate product IDs collapse in the set.
        return billingManager.getPurchasedInapps()
            .map { purchases -> purchases.map { it.productId } }
            .map { it.toSet() }
    }

    override suspend fun hasSubscription(): Flow<Boolean> {
        return billingManager.getPurchasedSubscriptions().map { it.isNotEmpty() }
    }
}
