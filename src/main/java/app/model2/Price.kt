package app.model2

/**
 * Not a data class, so instances with equal fields are not equal.
 */
internal class Price(
    val amount: Double,
    val currency: String,
    val symbol: String,
    val format: String,
)
