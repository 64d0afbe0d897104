/*
 * Looks up the discounted subscription product among the already loaded subscriptions and picks
 * one of its offers by tag. It returns that offer's token together with the product for a purchase
 * flow. Along the way it saves the first pricing phase's price and currency to preferences. A
 * missing product, offer list or matching offer ends in an error result instead.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.PurchaseSubscriptionModel
import com.mivelio.wory.core.service.LastPurchasedItemsService

class StartSelectingDiscountedPlanPurchaseFlow(
    private val preferences: SharedPreferences
) :
    UseCase<PurchaseSubscriptionModel, UseCase.None>() {
    override suspend fun run(params: None): Result<Failure, PurchaseSubscriptionModel> {

        val priceSub = LastPurchasedItemsService.availableSubscriptions.firstOrNull {
            it.productId == "obimy_subscription_discount_plan"
        } ?: return Result.error(Failure.OtherError("item not found", Throwable()))

        val offers = priceSub.subscriptionOfferDetails
            ?: return Result.error(Failure.OtherError("offers is null", Throwable()))

        // The "m6dt" offer takes precedence over "m6d" when present
        val offer = (if (offers.any { it.offerTags.contains("m6dt") })
            offers.firstOrNull { it.offerTags.contains("m6dt") }
        else
            offers.firstOrNull { it.offerTags.contains("m6d") })
                ?: return Result.error(Failure.OtherError("offer not found", Throwable()))

        // Any exception while reading or saving the price, such as an empty pricing phase list, is
        // ignored, so the purchase model is still returned.
        try {
            offer.pricingPhases.pricingPhaseList[0].run {
                val currency = priceCurrencyCode
                val price = priceAmountMicros / 1_000_000
                preferences.edit().apply { putFloat("purchase_price", price.toFloat()); putString("purchase_currency", currency); putString("Subscription type", "6 month") }.apply()
            }
        } catch (_: Exception) {}

        return Result.success(PurchaseSubscriptionModel(offer.offerToken, priceSub))
    }
}
