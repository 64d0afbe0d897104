/*
 * Supplies the light scheme, which ColorScheme falls back to when no scheme is provided, by
 * mapping each slot to a Palette entry, a named Color constant or a hex literal. Every member is a
 * getter with no backing field, so reads always recompute and instances hold no state. The
 * overrides come in a different order from the interface, which has no effect because Kotlin
 * matches overrides by name. Compared with the dark scheme, Palette.color0 and Palette.color11
 * largely trade places: here the first colors text and the second colors surfaces.
 */
package theme.colors

import com.mivelio.wory.R
import designsystem.Palette
import androidx.compose.ui.graphics.Color

class LightThemeColors : ColorScheme {
    /**
     * color0, color1 and color22 all read Palette.color21, so background, backgroundColor and
     * switchThumbUnchecked share one color in this scheme.
     */
    override val color0: Color
        get() = Palette.color21
    override val color1: Color
        get() = Palette.color21
    /**
     * Palette.color0 also fills color7, color9, color20, color21, color31, color34, color35,
     * color41, color44, color46, color48, color51, color54, color59, color61, color62, color64 and
     * color66. As a result, the text and title roles move together with primaryContainer,
     * selectedBorderColor and switchTrackChecked.
     */
    override val color2: Color
        get() = Palette.color0
    override val color3: Color
        get() = Palette.color1
    /**
     * Palette.color11 also backs color10, color13, color26, color30, color32, color33, color36,
     * color42, color49, color55 and color67. These cover the surface, card, dialog and input
     * background roles.
     */
    override val color4: Color
        get() = Palette.color11
    override val color5: Color
        get() = Palette.color9
    override val color6: Color
        get() = Palette.color2
    override val color7: Color
        get() = Palette.color0
    override val color8: Color
        get() = Palette.color5
    override val color9: Color
        get() = Palette.color0
    override val color10: Color
        get() = Palette.color11
    override val color11: Color
        get() = Palette.color7
    /**
     * color12 and color19 are Color.Black, where the dark scheme uses Color.White.
     */
    override val color12: Color
        get() = Color.Black
    override val color13: Color
        get() = Palette.color11
    override val color14: Color
        get() = Palette.color2
    override val color15: Color
        get() = Palette.color9
    override val color16: Color
        get() = Palette.color8
    override val color17: Color
        get() = Palette.color2
    override val color18: Color
        get() = Palette.color9
    override val color19: Color
        get() = Color.Black
    override val color20: Color
        get() = Palette.color0
    override val color21: Color
        get() = Palette.color0
    override val color22: Color
        get() = Palette.color21
    override val color23: Color
        get() = Palette.color8
    override val color24: Color
        get() = Palette.color4
    override val color25: Color
        get() = Palette.color1
    override val color26: Color
        get() = Palette.color11
    override val color27: Color
        get() = Palette.color9
    override val color28: Color
        get() = Palette.color8
    override val color29: Color
        get() = Palette.color5
    override val color30: Color
        get() = Palette.color11
    override val color31: Color
        get() = Palette.color0
    override val color32: Color
        get() = Palette.color11
    override val color33: Color
        get() = Palette.color11
    override val color34: Color
        get() = Palette.color0
    override val color35: Color
        get() = Palette.color0
    override val color36: Color
        get() = Palette.color11
    /**
     * This hex literal is used only for this slot; the dark scheme takes Palette.color0 here.
     */
    override val color37: Color
        get() = Color(0xB3FFFFFF)
    override val color38: Color
        get() = Palette.color7
    override val color39: Color
        get() = Palette.color23
    /**
     * This slot feeds the accent role. The dark scheme also uses a literal here, but a different
     * one.
     */
    override val color40: Color
        get() = Color(0xFF2140DB)
    override val color41: Color
        get() = Palette.color0
    override val color42: Color
        get() = Palette.color11
    override val color43: Color
        get() = Palette.color2
    override val color44: Color
        get() = Palette.color0
    override val color45: Color
        get() = Palette.color4
    override val color46: Color
        get() = Palette.color0
    override val color47: Color
        get() = Palette.color8
    override val color48: Color
        get() = Palette.color0
    /**
     * The textContainer role reads this slot, so text containers get a fill here, whereas the dark
     * scheme leaves them transparent.
     */
    override val color49: Color
        get() = Palette.color11
    override val color50: Color
        get() = Palette.color2
    override val color51: Color
        get() = Palette.color0
    override val color52: Color
        get() = Palette.color8
    override val color53: Color
        get() = Palette.color5
    /**
     * The icon slots point at the unsuffixed check drawables. checkIcon and checkIconSmall share
     * ic_check, and replyIcon uses reply_light.
     */
    override val uncheckIcon: Int
        get() = R.drawable.ic_uncheck
    override val color54: Color
        get() = Palette.color0
    override val checkIcon: Int
        get() = R.drawable.ic_check
    override val color55: Color
        get() = Palette.color11
    override val color56: Color
        get() = Palette.color9
    override val color57: Color
        get() = Palette.color8
    override val color58: Color
        get() = Palette.color8
    override val color59: Color
        get() = Palette.color0
    override val color60: Color
        get() = Palette.color2
    override val color61: Color
        get() = Palette.color0
    override val color62: Color
        get() = Palette.color0
    override val color63: Color
        get() = Palette.color6
    override val checkIconSmall: Int
        get() = R.drawable.ic_check
    override val color64: Color
        get() = Palette.color0
    override val color65: Color
        get() = Palette.color5
    override val color66: Color
        get() = Palette.color0
    override val color67: Color
        get() = Palette.color11
    override val color68: Color
        get() = Palette.color9
    override val color69: Color
        get() = Palette.color3
    override val color70: Color
        get() = Palette.color22
    /**
     * Built anew on every read. Unlike in the dark scheme, these stops come from Color literals,
     * not Palette.
     */
    override val gradientColors: List<Color>
        get() = listOf(
            Color(0xEDEDED),
            Color(0xFFEDEDED)
        )
    override val replyIcon: Int
        get() = R.drawable.reply_light
}
