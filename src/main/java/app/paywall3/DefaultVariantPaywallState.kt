/*
 * Holds the paywall's subscription, page and chosen offer, and derives colors from the page: on
 * page 3 the prices use accent colors and a badge color is set.
 */
package app.paywall3

import app.ui.textfield.AppColors
import billing2.BillingItem
import androidx.compose.ui.graphics.Color

data class DefaultVariantPaywallState(
    val subscription: BillingItem.Subscription,
    val currentPage: Int,
    val selectedOfferId: String,
) {

    val isFinalPage = currentPage == 3

    val discountBadge: Color? = if (isFinalPage) AppColors.accent else null

    val primaryPrice = if (isFinalPage) {
        AppColors.accent
    } else {
        AppColors.primary
    }

    val secondaryPrice = if (isFinalPage) {
        AppColors.accentSecondary
    } else {
        AppColors.secondary
    }
}
