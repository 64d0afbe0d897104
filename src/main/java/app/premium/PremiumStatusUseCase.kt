/*
 * Unit-parameter use case that returns the hasSubscription flow from PremiumStatus, a
 * BillingDataSource, unchanged.
 */
package app.premium

import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow

class PremiumStatusUseCase(private val premiumStatus: PremiumStatus) : BaseFlowUseCase<Unit, Boolean>() {
    override suspend fun execute(parameters: Unit): Flow<Boolean> = premiumStatus.hasSubscription()
}
