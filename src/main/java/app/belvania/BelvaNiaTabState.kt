package app.belvania

import cynotor.BelvaNia
import theme.colors.ColorScheme

/**
 * An empty list makes BelvaNiaTab show BelvaNiaScreen themed with theme.
 */
data class BelvaNiaTabState(
    val list: List<BelvaNia>,
    val available: Boolean,
    val theme: ColorScheme
)
