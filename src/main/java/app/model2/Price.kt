/*
 * Holds an amount with three currency strings; as a plain class, instances compare by identity.
 */
package app.model2

class Price(
    val amount: Double,
    val currency: String,
    val symbol: String,
    val format: String,
)
