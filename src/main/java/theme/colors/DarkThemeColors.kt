package theme.colors

import com.mivelio.wory.R
import designsystem.Palette
import sm.d0_2
import x0.u_2

/**
 * Every slot is a getter, so values are read from Palette on each access and the instance holds no
 * state. ColorScheme.DARK is the shared instance.
 */
class DarkThemeColors : ColorScheme {
    override val color0: Long
        get() = Palette.color19
    /**
     * Many slots point at the same Palette entry, so changing one Palette color, such as color11,
     * moves all of them.
     */
    override val color1: Long
        get() = Palette.color11
    override val color2: Long
        get() = Palette.color11
    override val color3: Long
        get() = Palette.color12
    override val color4: Long
        get() = Palette.color10
    override val color5: Long
        get() = Palette.color16
    override val color6: Long
        get() = Palette.color14
    override val color7: Long
        get() = Palette.color11
    override val color8: Long
        get() = Palette.color14
    override val color9: Long
        get() = Palette.color11
    /**
     * The uncheck and check icons here use the _light drawables, while LightThemeColors uses the
     * unsuffixed ones.
     */
    override val uncheckIcon: Int
        get() = R.drawable.ic_uncheck_light
    override val color10: Long
        get() = Palette.color0
    override val color11: Long
        get() = Palette.color15
    /**
     * color12 and color19 come from u_2 rather than Palette, and so does color49.
     */
    override val color12: Long
        get() = u_2.d
    override val color13: Long
        get() = Palette.color0
    override val color14: Long
        get() = Palette.color12
    override val color15: Long
        get() = Palette.color17
    override val color16: Long
        get() = Palette.color16
    override val color17: Long
        get() = Palette.color14
    override val color18: Long
        get() = Palette.color17
    override val color19: Long
        get() = u_2.d
    override val checkIcon: Int
        get() = R.drawable.ic_check_light
    override val color20: Long
        get() = Palette.color17
    override val color21: Long
        get() = Palette.color11
    override val color22: Long
        get() = Palette.color19
    override val color23: Long
        get() = Palette.color16
    override val color24: Long
        get() = Palette.color20
    override val color25: Long
        get() = Palette.color12
    override val color26: Long
        get() = Palette.color19
    override val color27: Long
        get() = Palette.color17
    override val color28: Long
        get() = Palette.color23
    /**
     * checkIcon and checkIconSmall resolve to the same drawable in this scheme.
     */
    override val checkIconSmall: Int
        get() = R.drawable.ic_check_light
    override val color29: Long
        get() = Palette.color13
    override val color30: Long
        get() = Palette.color0
    override val color31: Long
        get() = Palette.color11
    override val color32: Long
        get() = Palette.color0
    override val color33: Long
        get() = Palette.color19
    override val color34: Long
        get() = Palette.color11
    override val color35: Long
        get() = Palette.color24
    override val color36: Long
        get() = Palette.color19
    override val color37: Long
        get() = Palette.color0
    override val color38: Long
        get() = Palette.color15
    override val color39: Long
        get() = Palette.color16
    /**
     * This slot takes a literal rather than a Palette entry, so Palette changes never reach it.
     */
    override val color40: Long
        get() = d0_2.d(0xFFFCF871)
    override val color41: Long
        get() = Palette.color18
    /**
     * A new list is built on every read. Both stops are Palette.color0, so the gradient shows a
     * single color.
     */
    override val gradientColors: List<u_2>
        get() = listOf(
            u_2(Palette.color0),
            u_2(Palette.color0)
        )
    override val color42: Long
        get() = Palette.color19
    override val color43: Long
        get() = Palette.color12

    override val color44: Long
        get() = Palette.color11
    override val color45: Long
        get() = Palette.color13
    override val replyIcon: Int
        get() = R.drawable.reply_dark
    override val color46: Long
        get() = Palette.color18
    override val color47: Long
        get() = Palette.color16
    override val color48: Long
        get() = Palette.color11
    override val color49: Long
        get() = u_2.g
    override val color50: Long
        get() = Palette.color24
    override val color51: Long
        get() = Palette.color11
    override val color52: Long
        get() = Palette.color16
    override val color53: Long
        get() = Palette.color23
    override val color54: Long
        get() = Palette.color11
    override val color55: Long
        get() = Palette.color0
    override val color56: Long
        get() = Palette.color18
    override val color57: Long
        get() = Palette.color16
    override val color58: Long
        get() = Palette.color16
    override val color59: Long
        get() = Palette.color11
    override val color60: Long
        get() = Palette.color14
    override val color61: Long
        get() = Palette.color11
    override val color62: Long
        get() = Palette.color11
    override val color63: Long
        get() = Palette.color14
    override val color64: Long
        get() = Palette.color11
    override val color65: Long
        get() = Palette.color13
    override val color66: Long
        get() = Palette.color13
    override val color67: Long
        get() = Palette.color0
    override val color68: Long
        get() = Palette.color18
    override val color69: Long
        get() = Palette.color14
    override val color70: Long
        get() = Palette.color25
}
