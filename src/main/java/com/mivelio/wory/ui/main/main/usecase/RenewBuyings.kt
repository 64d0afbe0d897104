/*
 * Forwards billing purchases to the home repository's renewBuyings as a use case.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.android.billingclient.api.Purchase
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class RenewBuyings(private val repository: HomeRepository) :
    UseCase<UseCase.None, RenewBuyings.RenewBuyingsParams>() {

    /**
     * The list goes to the repository unchanged, whether or not it is empty.
     */
    data class RenewBuyingsParams(val purchases: List<Purchase>)

    override suspend fun run(params: RenewBuyingsParams) =
        repository.renewBuyings(params.purchases)
}
