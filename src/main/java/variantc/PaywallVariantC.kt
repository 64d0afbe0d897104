/*
 * Variant C of the paywall: its own title resource and a list of feature rows, each pairing a text
 * with an image.
 */
package variantc

import com.mivelio.wory.R
import paywall.variant.PaywallVariant
import paywall2.PaywallFeatureItem

class PaywallVariantC : PaywallVariant {
    override val title = R.string.paywall_variant_c_title
    /**
     * The same three features as variants B and D; only the title differs.
     */
    override val features = listOf(
        PaywallFeatureItem(R.string.paywall_feature_colors, R.drawable.paywall_new_colors),
        PaywallFeatureItem(R.string.paywall_feature_senses, R.drawable.paywall_fresh_senses),
        PaywallFeatureItem(R.string.paywall_feature_dark_mode, R.drawable.paywall_dark_theme_preview),
    )
}
