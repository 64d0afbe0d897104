/*
 * Turns a SubscriptionDetails into a display model: string resource ids for the plan label and
 * billing period, the first non-free price text, and a subtitle from the free price's period text,
 * which is null when getFreePrice() returns null.
 */
package app.paywall6

import com.mivelio.wory.R
import billing2.SubscriptionDetails

class PaywallPrice(
    val offerToken: String,
    val textRes: Int,
    val price: String,
    val periodTextRes: Int,
    val subtitle: String?,
    val isRecommended: Boolean,
    val isCurrent: Boolean
) {
    companion object {
        /**
         * Both period checks test years first. For example, 0 years and 6 months picks the
         * half-year strings, while 0 years and 1 month, or 0 of both, falls to the monthly ones.
         */
        fun SubscriptionDetails.toPaywallPrice(
            isRecommended: Boolean,
            isCurrent: Boolean
        ): PaywallPrice = PaywallPrice(
            offerToken = this.offerToken,
            textRes = this.getPeriod().let { period ->
                if (period.years > 0) R.string.paywall_period_yearly
                else if (period.months > 1) R.string.paywall_period_half_year
                else R.string.paywall_period_monthly
            },
            price = this.firstNonFreePrice().priceText,
            periodTextRes = this.getPeriod().let { period ->
                if (period.years > 0) R.string.paywall_period_year
                else if (period.months > 1) R.string.paywall_period_half_year
                else R.string.paywall_period_month
            },
            subtitle = this.getFreePrice()?.periodText,
            isRecommended = isRecommended,
            isCurrent = isCurrent
        )
    }
}
