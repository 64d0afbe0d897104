package theme.colors

import com.mivelio.wory.R
import designsystem.Palette
import sm.d0_2
import x0.u_2

/**
 * Light values for each slot, read from Palette on every access. This is also the default scheme
 * through localColors.
 */
class LightThemeColors : ColorScheme {
    override val color0: Long
        get() = Palette.color21
    /**
     * color0 and color1 both use Palette.color21, so they cannot be told apart in this scheme.
     */
    override val color1: Long
        get() = Palette.color21
    override val color2: Long
        get() = Palette.color0
    override val color3: Long
        get() = Palette.color1
    override val color4: Long
        get() = Palette.color11
    override val color5: Long
        get() = Palette.color9
    override val color6: Long
        get() = Palette.color2
    override val color7: Long
        get() = Palette.color0
    override val color8: Long
        get() = Palette.color5
    override val color9: Long
        get() = Palette.color0
    override val color10: Long
        get() = Palette.color11
    override val color11: Long
        get() = Palette.color7
    /**
     * color12 and color19 come from u_2.c, where the dark scheme uses u_2.d.
     */
    override val color12: Long
        get() = u_2.c
    override val color13: Long
        get() = Palette.color11
    override val color14: Long
        get() = Palette.color2
    override val color15: Long
        get() = Palette.color9
    override val color16: Long
        get() = Palette.color8
    override val color17: Long
        get() = Palette.color2
    override val color18: Long
        get() = Palette.color9
    override val color19: Long
        get() = u_2.c
    override val color20: Long
        get() = Palette.color0
    override val color21: Long
        get() = Palette.color0
    override val color22: Long
        get() = Palette.color21
    override val color23: Long
        get() = Palette.color8
    override val color24: Long
        get() = Palette.color4
    override val color25: Long
        get() = Palette.color1
    override val color26: Long
        get() = Palette.color11
    override val color27: Long
        get() = Palette.color9
    override val color28: Long
        get() = Palette.color8
    override val color29: Long
        get() = Palette.color5
    override val color30: Long
        get() = Palette.color11
    override val color31: Long
        get() = Palette.color0
    override val color32: Long
        get() = Palette.color11
    override val color33: Long
        get() = Palette.color11
    override val color34: Long
        get() = Palette.color0
    override val color35: Long
        get() = Palette.color0
    override val color36: Long
        get() = Palette.color11
    /**
     * This slot and color40 take literals, so Palette changes never reach them.
     */
    override val color37: Long
        get() = d0_2.d(0xB3FFFFFF)
    override val color38: Long
        get() = Palette.color7
    override val color39: Long
        get() = Palette.color23
    override val color40: Long
        get() = d0_2.d(0xFF2140DB)
    override val color41: Long
        get() = Palette.color0
    override val color42: Long
        get() = Palette.color11
    override val color43: Long
        get() = Palette.color2
    override val color44: Long
        get() = Palette.color0
    override val color45: Long
        get() = Palette.color4
    override val color46: Long
        get() = Palette.color0
    override val color47: Long
        get() = Palette.color8
    override val color48: Long
        get() = Palette.color0
    override val color49: Long
        get() = Palette.color11
    override val color50: Long
        get() = Palette.color2
    override val color51: Long
        get() = Palette.color0
    override val color52: Long
        get() = Palette.color8
    override val color53: Long
        get() = Palette.color5
    /**
     * Icon slots sit between colors in a different order than in the dark scheme. Kotlin matches
     * overrides by name, so the order is free.
     */
    override val uncheckIcon: Int
        get() = R.drawable.ic_uncheck
    override val color54: Long
        get() = Palette.color0
    override val checkIcon: Int
        get() = R.drawable.ic_check
    override val color55: Long
        get() = Palette.color11
    override val color56: Long
        get() = Palette.color9
    override val color57: Long
        get() = Palette.color8
    override val color58: Long
        get() = Palette.color8
    override val color59: Long
        get() = Palette.color0
    override val color60: Long
        get() = Palette.color2
    override val color61: Long
        get() = Palette.color0
    override val color62: Long
        get() = Palette.color0
    override val color63: Long
        get() = Palette.color6
    /**
     * Same drawable as checkIcon.
     */
    override val checkIconSmall: Int
        get() = R.drawable.ic_check
    override val color64: Long
        get() = Palette.color0
    override val color65: Long
        get() = Palette.color5
    override val color66: Long
        get() = Palette.color0
    override val color67: Long
        get() = Palette.color11
    override val color68: Long
        get() = Palette.color9
    override val color69: Long
        get() = Palette.color3
    override val color70: Long
        get() = Palette.color22
    /**
     * Built anew on every read. Unlike in the dark scheme, these stops come from d0_2 literals,
     * not Palette.
     */
    override val gradientColors: List<u_2>
        get() = listOf(
            u_2(d0_2.c(0xEDEDED)),
            u_2(d0_2.d(0xFFEDEDED))
        )
    /**
     * The dark scheme's counterpart is reply_dark.
     */
    override val replyIcon: Int
        get() = R.drawable.reply_light
}
