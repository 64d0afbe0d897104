package theme.colors

import androidx.compose.runtime.staticCompositionLocalOf
import x0.u_2

/**
 * Slots are matched by name across DARK and LIGHT, so a colorN must mean the same role in every
 * implementation.
 */
interface ColorScheme {
    val color0: Long
    val color1: Long;val color2: Long;val color3: Long;val color4: Long;val color5: Long;val color6: Long;val color7: Long;val color8: Long;val color9: Long;val color10: Long;val color11: Long;val color12: Long;val color13: Long;val color14: Long;val color15: Long;val color16: Long;val color17: Long;val color18: Long;val color19: Long
    /**
     * Icon slots hold drawable resource ids, not colors.
     */
    val uncheckIcon: Int
    val color20: Long
    val color21: Long;val color22: Long;val color23: Long;val color24: Long;val color25: Long;val color26: Long;val color27: Long;val color28: Long
    val checkIcon: Int
    val color29: Long
    val color30: Long;val color31: Long;val color32: Long;val color33: Long;val color34: Long
    val checkIconSmall: Int
    val color35: Long;val color36: Long;val color37: Long
    val color38: Long;val color39: Long;val color40: Long;val color41: Long
    val color42: Long
    val gradientColors: List<u_2>
    val color43: Long
    val color44: Long
    val color45: Long
    val replyIcon: Int
    val color46: Long
    val color47: Long;val color48: Long;val color49: Long;val color50: Long;val color51: Long;val color52: Long;val color53: Long;val color54: Long
    val color55: Long;val color56: Long;val color57: Long;val color58: Long;val color59: Long;val color60: Long;val color61: Long;val color62: Long
    val color63: Long;val color64: Long;val color65: Long;val color66: Long;val color67: Long;val color68: Long;val color69: Long;val color70: Long

    /**
     * DARK and LIGHT are single shared instances. localColors is a static local, so providing
     * another scheme recomposes the whole subtree below it.
     */
    companion object {
        val DARK = DarkThemeColors()
        val LIGHT = LightThemeColors()

        // Falls back to the light scheme when no scheme is provided.
        val localColors = staticCompositionLocalOf(LightSchemeSupplier)

        /**
         * Returns the shared LIGHT instance, never a new one.
         */
        private object LightSchemeSupplier : () -> ColorScheme {
            override operator fun invoke(): ColorScheme = LIGHT
        }
    }
}
