/*
 * Chooses which subscription offer to start a purchase for and records the chosen plan in
 * SharedPreferences. run looks up one product in LastPurchasedItemsService.availableSubscriptions.
 * Based on selectingFlow, it picks the first offer carrying a given tag and writes the plan label,
 * plus the price and currency when it can read them. It then returns the offer token with the
 * product inside a PurchaseSubscriptionModel. Each missing piece on the way ends in Result.error
 * with a Failure.OtherError message instead of a thrown exception.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.PurchaseSubscriptionModel
import com.mivelio.wory.core.service.LastPurchasedItemsService

/**
 * The preferences instance is the only state this class writes. apply() updates the in-memory
 * values at once and writes them to disk asynchronously.
 */
class StartSelectingPlanPurchaseFlow(
    private val preferences: SharedPreferences,
) : UseCase<PurchaseSubscriptionModel,
        StartSelectingPlanPurchaseFlow.StartSelectingPlanPurchaseFlowParams>() {
    /**
     * Every path returns from inside the when, so each selectingFlow value reaches exactly one tag
     * search and one outcome.
     */
    override suspend fun run(
        params: StartSelectingPlanPurchaseFlowParams
    ): Result<Failure, PurchaseSubscriptionModel> {

        // Matches the productId exactly. If no product matches, item is null, and each branch
        // reports that as "item not found".
        val item = LastPurchasedItemsService.availableSubscriptions.find { it.productId == "obimy_subscription_plan" }

        // 1 searches for tag "m", 2 searches for "m6t" and then "m6", and any other value,
        // including 0 or negatives, searches for tag "y".
        when (params.selectingFlow) {
            1 -> {
                if (item != null) {
                    if (item.subscriptionOfferDetails != null) {
                        // offerTags.contains compares whole tags, so an offer tagged only "m6"
                        // does not match "m". When several offers carry "m", find returns the
                        // first one in list order.
                        val offer = item.subscriptionOfferDetails!!.find { it.offerTags.contains("m") }
                        if (offer != null) {
                            // The try covers only the preference write. If pricingPhaseList is
                            // empty, index 0 throws, the exception is swallowed and nothing is
                            // stored, yet the offer is still returned as a success.
                            try {
                                val pricingPhase = offer.pricingPhases.pricingPhaseList[0]
                                val currency = pricingPhase.priceCurrencyCode
                                // priceAmountMicros counts millionths of the currency unit, and
                                // Long division drops the remainder: 4,990,000 micros stores 4.0
                                // as purchase_price.
                                val price = (pricingPhase.priceAmountMicros / 1000000)
                                preferences.edit()
                                    .putFloat("purchase_price", price.toFloat())
                                    .putString("purchase_currency", currency)
                                    .putString("Subscription type", "Monthly")
                                    .apply()
                            } catch (e: Exception) {
                            }
                            // Success carries the offer token needed to launch billing together
                            // with the whole product, so the caller does not look the product up
                            // again.
                            return Result.success(
                                PurchaseSubscriptionModel(
                                    offerToken = offer.offerToken,
                                    subItem = item
                                )
                            )
                        }
                        // Reached when an offer list exists but no offer in it is tagged "m". An
                        // empty list also ends here.
                        return Result.error(
                            Failure.OtherError(
                                "offer not found",
                                Throwable()
                            )
                        )
                    }
                    // Only a null offer list reaches this error; an empty list stops at "offer not
                    // found" above.
                    return Result.error(
                        Failure.OtherError(
                            "offers is null",
                            Throwable()
                        )
                    )
                }
                return Result.error(
                    Failure.OtherError(
                        "item not found",
                        Throwable()
                    )
                )
            }
            // Checks item and its offer list in one condition, so a missing product and a null
            // offer list both give "item not found" in this branch.
            2 -> {
                if (item != null && item.subscriptionOfferDetails != null) {
                    // "m6t" takes precedence: if any offer carries it, offers tagged "m6" are
                    // never considered.
                    if (item.subscriptionOfferDetails!!.any { it.offerTags.contains("m6t") }) {
                        val offer =
                            item.subscriptionOfferDetails!!.find { it.offerTags.contains("m6t") }
                        if (offer != null) {
                            // This path writes only the plan label, so purchase_price and
                            // purchase_currency keep whatever an earlier run stored.
                            preferences.edit()
                                .putString("Subscription type", "6 month")
                                .apply()
                            return Result.success(
                                PurchaseSubscriptionModel(
                                    offerToken = offer.offerToken,
                                    subItem = item
                                )
                            )
                        } else {
                            return Result.error(
                                Failure.OtherError(
                                    "offer is null",
                                    Throwable()
                                )
                            )
                        }
                    } else if (item.subscriptionOfferDetails!!.any { it.offerTags.contains("m6") }) {
                        // Fallback used when no offer is tagged "m6t". Unlike that path, it
                        // records price and currency as well.
                        val offer =
                            item.subscriptionOfferDetails!!.find { it.offerTags.contains("m6") }
                        if (offer != null) {
                            // As in the monthly path, an empty phase list skips the write but the
                            // offer is still returned as a success.
                            try {
                                val pricingPhase = offer.pricingPhases.pricingPhaseList[0]
                                val currency = pricingPhase.priceCurrencyCode
                                val price = (pricingPhase.priceAmountMicros / 1000000)
                                preferences.edit()
                                    .putFloat(
                                        "purchase_price",
                                        price.toFloat()
                                    )
                                    .putString(
                                        "purchase_currency",
                                        currency
                                    )
                                    .putString(
                                        "Subscription type",
                                        "6 month"
                                    )
                                    .apply()
                            } catch (e: Exception) {
                            }
                            return Result.success(
                                PurchaseSubscriptionModel(
                                    offerToken = offer.offerToken,
                                    subItem = item
                                )
                            )
                        } else {
                            return Result.error(
                                Failure.OtherError(
                                    "offer is null",
                                    Throwable()
                                )
                            )
                        }
                    } else {
                        // The offer list carries neither "m6t" nor "m6"; an empty list also ends
                        // here.
                        return Result.error(
                            Failure.OtherError(
                                "offers not found",
                                Throwable()
                            )
                        )
                    }
                } else {
                    return Result.error(
                        Failure.OtherError(
                            "item not found",
                            Throwable()
                        )
                    )
                }
            }
            else -> {
                if (item != null) {
                    if (item.subscriptionOfferDetails != null) {
                        // Same lookup as the monthly branch but with tag "y"; the first matching
                        // offer wins.
                        val offer = item.subscriptionOfferDetails!!.find { it.offerTags.contains("y") }
                        if (offer != null) {
                            try {
                                val pricingPhase = offer.pricingPhases.pricingPhaseList[0]
                                val currency = pricingPhase.priceCurrencyCode
                                // Same truncation from micros to whole units: 29,990,000 micros
                                // stores 29.0.
                                val price = (pricingPhase.priceAmountMicros / 1000000)
                                preferences.edit()
                                    .putFloat("purchase_price", price.toFloat())
                                    .putString("purchase_currency", currency)
                                    .putString("Subscription type", "Yearly")
                                    .apply()
                            } catch (e: Exception) {
                            }
                            return Result.success(
                                PurchaseSubscriptionModel(
                                    offerToken = offer.offerToken,
                                    subItem = item
                                )
                            )
                        }
                        return Result.error(
                            Failure.OtherError(
                                "offer not found",
                                Throwable()
                            )
                        )
                    }
                    return Result.error(
                        Failure.OtherError(
                            "offers is null",
                            Throwable()
                        )
                    )
                }
                return Result.error(
                    Failure.OtherError(
                        "item not found",
                        Throwable()
                    )
                )
            }
        }
    }

    /**
     * selectingFlow is the only input to the when in run. It is not range-checked, so any value
     * other than 1 or 2 takes the "y" branch.
     */
    data class StartSelectingPlanPurchaseFlowParams(val selectingFlow: Int)
}
