/*
 * A paywall variant supplies a title string resource and a list of feature items, and the nested
 * factory builds one from a variant key, ignoring case.
 */
package paywall.variant

import androidx.annotation.StringRes
import paywall2.PaywallFeatureItem
import variantb.PaywallVariantB
import variantc.PaywallVariantC
import variantd.PaywallVariantD

interface PaywallVariant {
    @get:StringRes
    val title: Int
    val features: List<PaywallFeatureItem>

    object PaywallVariantFactory {
        // Any key other than b, c or d throws IllegalStateException, so callers must pass a
        // supported key.
        fun create(variant: String): PaywallVariant = when (variant.lowercase()) {
            "b" -> PaywallVariantB()
            "c" -> PaywallVariantC()
            "d" -> PaywallVariantD()
            else -> error("unsupported variant $variant")
        }
    }
}
