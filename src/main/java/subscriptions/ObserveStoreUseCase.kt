package subscriptions

import billing.BillingRepositoryImpl
import billing2.PurchaseAction
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow

/** What the store answers to purchases: done, pending, failed. */
class ObserveStoreUseCase(private val repository: BillingRepositoryImpl) : BaseFlowUseCase<Unit, PurchaseAction>() {
    override suspend fun execute(parameters: Unit): Flow<PurchaseAction> = repository.billingManager.getBillingState()
}
