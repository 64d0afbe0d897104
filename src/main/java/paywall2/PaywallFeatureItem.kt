package paywall2

/**
 * Элемент списка фич пейвола: заголовок и иконка.
 */
data class PaywallFeatureItem(
    val title: Int,
    val icon: Int,
)
