/*
 * Builds the subscription that the paywall shows. getPaywallSubscriptions reads the feature flag
 * once and picks a subscription id from it. It then chains two private Flow extensions onto the
 * billing manager's product lists: one selects that subscription from each list, and the other
 * re-emits it with its details sorted by price. Both return cold flows, so the upstream flow is
 * collected only when the result is collected.
 */
package billing

import app.paywall.FeatureFlag
import repository.PaywallRepository
import billing2.BillingItem
import billing2.BillingManager
import billing2.SubscriptionDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class BillingRepositoryImpl(
    private val billingDataSource: BillingDataSource,
    private val remoteConfigDataSource: FeatureFlag,
    val billingManager: BillingManager,
) : PaywallRepository {

    override suspend fun getPaywallSubscriptions(): Flow<BillingItem.Subscription> {
        // Only the first flag value is taken, so later config changes do not switch the
        // subscription in a flow that was already returned.
        val featureFlag = remoteConfigDataSource.value().first()
        // The remote config decides which subscription the paywall shows
        val activeSubscriptionId =
            if (featureFlag == "discount") "discount"
            else "price_new"

        return billingManager
            .getSubscriptionProducts()
            .filterPaywallSubscription(subscriptionId = activeSubscriptionId)
            .paywallMap()
    }

    private fun Flow<List<BillingItem.Subscription>>.filterPaywallSubscription(subscriptionId: String) =
        object : Flow<BillingItem.Subscription> {
            override suspend fun collect(collector: FlowCollector<BillingItem.Subscription>) {
                // Each emitted list yields one subscription. If no item has the id, first throws
                // NoSuchElementException and the collection fails.
                this@filterPaywallSubscription.collect { value: List<BillingItem.Subscription> ->
                    collector.emit(value.first { it.id == subscriptionId })
                }
            }
        }

    private fun Flow<BillingItem.Subscription>.paywallMap() =
        object : Flow<BillingItem.Subscription> {
            override suspend fun collect(collector: FlowCollector<BillingItem.Subscription>) {
                // A new Subscription is built with the same id, name and description; only the
                // order of its details differs.
                this@paywallMap.collect { subscription: BillingItem.Subscription ->
                    val subscriptionDetails = subscription.details.sortedWith(SubscriptionComparator())

                    collector.emit(
                        BillingItem.Subscription(
                            id = subscription.id,
                            name = subscription.name,
                            description = subscription.description,
                            details = subscriptionDetails
                        ),
                    )
                }
            }
        }

    class SubscriptionComparator : Comparator<SubscriptionDetails> {

        /**
         * Orders details by getPrice in ascending order, so the cheapest option comes first.
         */
        override fun compare(a: SubscriptionDetails, b: SubscriptionDetails) =
            compareValues(a.getPrice(), b.getPrice())

    }

}
