/*
 * Forwards billing purchases to the home repository's renewSubscriptions, not to the main
 * repository that most sibling use cases call.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.android.billingclient.api.Purchase
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class RenewSubscriptions(private val repository: HomeRepository) :
    UseCase<UseCase.None, RenewSubscriptions.RenewSubscriptionsParams>() {

    /**
     * The list is passed on unchanged.
     */
    data class RenewSubscriptionsParams(val purchases: List<Purchase>)

    override suspend fun run(params: RenewSubscriptionsParams) =
        repository.renewSubscriptions(params.purchases)
}
