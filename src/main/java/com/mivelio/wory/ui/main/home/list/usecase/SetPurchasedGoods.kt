/*
 * Sends lists of colors, sizes and senses to the home repository's setPurchasedGoods and returns
 * the PurchasedGoodsModel it produces.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class SetPurchasedGoods(private val repository: HomeRepository) :
    UseCase<PurchasedGoodsModel, SetPurchasedGoods.SetPurchasedGoodsData>() {

    override suspend fun run(params: SetPurchasedGoodsData) =
        repository.setPurchasedGoods(params.colors, params.sizes, params.senses)

    /**
     * Each list may be null, and the three are passed by position as colors, sizes and senses, so
     * they must match the order of the repository's parameters.
     */
    data class SetPurchasedGoodsData(
        val colors: List<String>?,
        val sizes: List<String>?,
        val senses: List<String>?
    )

}
