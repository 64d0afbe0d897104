package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense

class CheckIsPurchased {
    fun isPurchased(params: CheckIsPurchasedParams): Boolean {
        //TODO: Implement according to the requirements
        LastPurchasedItemsService.lastPurchasedGoods
        return false
    }

    /**
     * Bundles the sense and the user into the single argument isPurchased takes.
     */
    data class CheckIsPurchasedParams(val sense: Sense, val user: UserModel)
}
