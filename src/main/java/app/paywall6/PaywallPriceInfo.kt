/*
 * Holds one plan's label resource, price text and amount, currency, note and selection.
 */
package app.paywall6

class PaywallPriceInfo(
    val offerToken: String,
    val label: Int,
    val priceText: String,
    val amount: Double,
    val currency: String,
    val note: String?,
    val selected: Boolean
)
