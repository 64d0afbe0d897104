/*
 * One pricing phase: amount in units and micros, display text, currency and period.
 */
package billing2

import java.time.Period

data class SubscriptionPrice(
    val price: Double,
    val priceMicros: Long,
    val priceText: String,
    val currency: String,
    val period: Period,
    val periodText: String,
)
