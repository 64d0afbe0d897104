/*
 * Holds one subscription offer: its tags, its offer token and one price for each pricing phase.
 * create builds it from a Play Billing offer, turning each phase into a SubscriptionPrice with
 * localized period text. The price helpers treat a phase with a price of exactly zero as free.
 * They use the first phase with a positive price as the paid price.
 */
package billing2

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.mivelio.wory.R
import java.time.Period

data class SubscriptionDetails(
    val id: String,
    val name: String,
    val description: String,
    val offerTags: List<String>,
    val offerToken: String,
    val prices: List<SubscriptionPrice>,
) {
    fun hasFreePrice() = getFreePrice() != null
    /**
     * first throws NoSuchElementException when no phase has a positive price, and getPeriod and
     * getPrice inherit that.
     */
    fun firstNonFreePrice(): SubscriptionPrice = prices.first { it.price > 0 }
    fun getPeriod(): Period = firstNonFreePrice().period
    fun getPrice(): Double = firstNonFreePrice().price
    fun getFreePrice(): SubscriptionPrice? = prices.firstOrNull { it.price == 0.0 }

    companion object {
        fun create(
            context: Context,
            id: String,
            name: String,
            description: String,
            details: ProductDetails.SubscriptionOfferDetails
        ): SubscriptionDetails {
            val offerTags = details.offerTags
            val offerToken = details.offerToken
            val prices = details.pricingPhases.pricingPhaseList.map { pricingPhase ->
                val price = pricingPhase.priceAmountMicros / 1000000.0
                // billingPeriod is an ISO 8601 period such as "P1M". Period.parse throws on any
                // other format. "P1W" parses as 7 days.
                val period = Period.parse(pricingPhase.billingPeriod)
                // Years take precedence and the period is not normalized, so "P1Y6M" shows only
                // the years text. A weekly period falls through to the days plural.
                val periodText = if (period.years > 0) {
                    context.resources.getQuantityString(R.plurals.years, period.years, period.years)
                } else if (period.months > 0) {
                    context.resources.getQuantityString(R.plurals.months, period.months, period.months)
                } else {
                    context.resources.getQuantityString(R.plurals.days, period.days, period.days)
                }
                SubscriptionPrice(
                    price = price,
                    priceMicros = pricingPhase.priceAmountMicros,
                    priceText = pricingPhase.formattedPrice,
                    currency = pricingPhase.priceCurrencyCode,
                    period = period,
                    periodText = periodText,
                )
            }
            return SubscriptionDetails(
                id = id,
                name = name,
                description = description,
                offerTags = offerTags,
                offerToken = offerToken,
                prices = prices,
            )
        }
    }
}
