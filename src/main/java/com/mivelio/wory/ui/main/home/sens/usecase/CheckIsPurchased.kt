package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.core.utils.SensesUtils
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.main.enum_.SensePackId

class CheckIsPurchased {
    /**
     * The warm pack is free. Any other sense is open with a subscription, from the store or on the
     * server's record of the user, or when its pack was bought, in the store or on the server.
     */
    fun isPurchased(params: CheckIsPurchasedParams): Boolean {
        val packId = SensesUtils.getLastSelectedSensePackId(params.sense.sensType.value)
        val (product, serverName) = when (packId) {
            SensePackId.WARM.value -> return true
            SensePackId.PLAYFUL.value -> "purchase_sense_pack_angry" to "playful"
            else -> "purchase_sense_pack_passion" to "passion"
        }
        return LastPurchasedItemsService.isSubscriptionEnabled() ||
            params.user.purchases.features.contains("subscription") ||
            LastPurchasedItemsService.lastPurchasedGoods.any { it.products.contains(product) } ||
            params.user.purchases.senses.contains(serverName)
    }

    /**
     * Bundles the sense and the user into the single argument isPurchased takes.
     */
    data class CheckIsPurchasedParams(val sense: Sense, val user: UserModel)
}
