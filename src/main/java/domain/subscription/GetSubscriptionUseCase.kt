/*
 * Hands on the paywall repository's subscription flow unchanged, with no mapping or filtering.
 */
package domain.subscription

import billing2.BillingItem
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import repository.PaywallRepository

/** The subscription the paywall offers, with its plans. */
class GetSubscriptionUseCase(private val repository: PaywallRepository) : BaseFlowUseCase<Unit, BillingItem.Subscription>() {
    /**
     * Returns the flow itself; the repository runs only when it is collected.
     */
    override suspend fun execute(parameters: Unit): Flow<BillingItem.Subscription> = repository.getPaywallSubscriptions()
}
