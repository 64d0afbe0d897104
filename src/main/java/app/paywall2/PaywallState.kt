/*
 * Holds the variant name that decides which paywall screen is shown.
 */
package app.paywall2

data class PaywallState(
        val variant: String
)
