/*
 * Supplies the paywall's billing subscriptions as a flow of subscription items.
 */
package repository

import billing2.BillingItem
import kotlinx.coroutines.flow.Flow

interface PaywallRepository {
    suspend fun getPaywallSubscriptions(): Flow<BillingItem.Subscription>
}
