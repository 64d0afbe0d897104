/*
 * Supplies the dark scheme by mapping each numbered slot, icon id and gradient stop to a Palette
 * entry, a named Color constant or, for color40, a hex literal. Every member is a getter with no
 * backing field, so the class holds no state and each read resolves again. Many slots share one
 * Palette entry, so whole groups of roles move together. Palette.color11 backs fifteen slots,
 * including the text and title roles, and Palette.color19 backs the six background, surface, card
 * and dialog slots.
 */
package theme.colors

import com.mivelio.wory.R
import designsystem.Palette
import androidx.compose.ui.graphics.Color

class DarkThemeColors : ColorScheme {
    /**
     * Here background, backgroundColor, surface, surfaceColor, cardBackground and dialogBackground
     * all resolve to Palette.color19. The light scheme splits these between Palette.color21 and
     * Palette.color11.
     */
    override val color0: Color
        get() = Palette.color19
    override val color1: Color
        get() = Palette.color11
    /**
     * Palette.color11 is used here and in color1, color7, color9, color21, color31, color34,
     * color44, color48, color51, color54, color59, color61, color62 and color64. The light scheme
     * uses Palette.color0 for all of these except color1.
     */
    override val color2: Color
        get() = Palette.color11
    override val color3: Color
        get() = Palette.color12
    override val color4: Color
        get() = Palette.color10
    override val color5: Color
        get() = Palette.color16
    override val color6: Color
        get() = Palette.color14
    override val color7: Color
        get() = Palette.color11
    override val color8: Color
        get() = Palette.color14
    override val color9: Color
        get() = Palette.color11
    /**
     * The uncheck and check slots use the _light drawables. checkIcon and checkIconSmall resolve
     * to the same resource, so both slots give one image.
     */
    override val uncheckIcon: Int
        get() = R.drawable.ic_uncheck_light
    /**
     * Palette.color0 fills color10, color13, color30, color32, color37, color55, color67 and both
     * gradient stops. The light scheme gives all of these slots except color37 Palette.color11, so
     * the two entries trade roles between the schemes.
     */
    override val color10: Color
        get() = Palette.color0
    override val color11: Color
        get() = Palette.color15
    /**
     * color12 and color19 come from Color constants rather than Palette, and so does color49.
     */
    override val color12: Color
        get() = Color.White
    override val color13: Color
        get() = Palette.color0
    override val color14: Color
        get() = Palette.color12
    override val color15: Color
        get() = Palette.color17
    override val color16: Color
        get() = Palette.color16
    override val color17: Color
        get() = Palette.color14
    override val color18: Color
        get() = Palette.color17
    override val color19: Color
        get() = Color.White
    override val checkIcon: Int
        get() = R.drawable.ic_check_light
    override val color20: Color
        get() = Palette.color17
    override val color21: Color
        get() = Palette.color11
    override val color22: Color
        get() = Palette.color19
    override val color23: Color
        get() = Palette.color16
    override val color24: Color
        get() = Palette.color20
    override val color25: Color
        get() = Palette.color12
    override val color26: Color
        get() = Palette.color19
    override val color27: Color
        get() = Palette.color17
    override val color28: Color
        get() = Palette.color23
    override val checkIconSmall: Int
        get() = R.drawable.ic_check_light
    override val color29: Color
        get() = Palette.color13
    override val color30: Color
        get() = Palette.color0
    override val color31: Color
        get() = Palette.color11
    override val color32: Color
        get() = Palette.color0
    override val color33: Color
        get() = Palette.color19
    override val color34: Color
        get() = Palette.color11
    override val color35: Color
        get() = Palette.color24
    override val color36: Color
        get() = Palette.color19
    override val color37: Color
        get() = Palette.color0
    override val color38: Color
        get() = Palette.color15
    override val color39: Color
        get() = Palette.color16
    /**
     * This is the only slot in this class taken from a hex literal. It backs the accent role,
     * which the light scheme sets from a different literal.
     */
    override val color40: Color
        get() = Color(0xFFFCF871)
    override val color41: Color
        get() = Palette.color18
    /**
     * Both stops are the same Palette entry, so a gradient drawn from this list shows no change of
     * color. The list is rebuilt on every read.
     */
    override val gradientColors: List<Color>
        get() = listOf(
            Palette.color0,
            Palette.color0
        )
    override val color42: Color
        get() = Palette.color19
    override val color43: Color
        get() = Palette.color12

    override val color44: Color
        get() = Palette.color11
    override val color45: Color
        get() = Palette.color13
    /**
     * The reply icon uses the dark-named drawable, while the check and uncheck slots use the
     * light-named ones.
     */
    override val replyIcon: Int
        get() = R.drawable.reply_dark
    override val color46: Color
        get() = Palette.color18
    override val color47: Color
        get() = Palette.color16
    override val color48: Color
        get() = Palette.color11
    /**
     * The textContainer role reads this slot, so text containers have no fill here. The light
     * scheme gives the same slot Palette.color11.
     */
    override val color49: Color
        get() = Color.Transparent
    override val color50: Color
        get() = Palette.color24
    override val color51: Color
        get() = Palette.color11
    override val color52: Color
        get() = Palette.color16
    override val color53: Color
        get() = Palette.color23
    override val color54: Color
        get() = Palette.color11
    override val color55: Color
        get() = Palette.color0
    override val color56: Color
        get() = Palette.color18
    override val color57: Color
        get() = Palette.color16
    override val color58: Color
        get() = Palette.color16
    override val color59: Color
        get() = Palette.color11
    override val color60: Color
        get() = Palette.color14
    override val color61: Color
        get() = Palette.color11
    override val color62: Color
        get() = Palette.color11
    override val color63: Color
        get() = Palette.color14
    override val color64: Color
        get() = Palette.color11
    override val color65: Color
        get() = Palette.color13
    override val color66: Color
        get() = Palette.color13
    override val color67: Color
        get() = Palette.color0
    override val color68: Color
        get() = Palette.color18
    override val color69: Color
        get() = Palette.color14
    override val color70: Color
        get() = Palette.color25
}
