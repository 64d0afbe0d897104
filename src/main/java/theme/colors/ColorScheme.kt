/*
 * Defines a theme contract of numbered color slots, four drawable resource ids and a gradient stop
 * list, plus named roles that each read one slot by default. Implementations fill in only the
 * slots, and screens read roles, which resolve through whichever scheme is current. The companion
 * holds one shared dark and one shared light instance. It also holds a static composition local
 * that provides a scheme to a subtree and falls back to the light instance when none is provided.
 */
package theme.colors

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

interface ColorScheme {
    val color0: Color
    val color1: Color;val color2: Color;val color3: Color;val color4: Color;val color5: Color;val color6: Color;val color7: Color;val color8: Color;val color9: Color;val color10: Color;val color11: Color;val color12: Color;val color13: Color;val color14: Color;val color15: Color;val color16: Color;val color17: Color;val color18: Color;val color19: Color
    /**
     * This is a drawable resource id rather than a color. The light and dark schemes point each
     * icon slot at a different drawable.
     */
    val uncheckIcon: Int
    val color20: Color
    val color21: Color;val color22: Color;val color23: Color;val color24: Color;val color25: Color;val color26: Color;val color27: Color;val color28: Color
    val checkIcon: Int
    val color29: Color
    val color30: Color;val color31: Color;val color32: Color;val color33: Color;val color34: Color
    val checkIconSmall: Int
    val color35: Color;val color36: Color;val color37: Color
    val color38: Color;val color39: Color;val color40: Color;val color41: Color
    val color42: Color
    /**
     * This is a list rather than a fixed pair, and both schemes here return two stops.
     */
    val gradientColors: List<Color>
    val color43: Color
    val color44: Color
    val color45: Color
    val replyIcon: Int
    val color46: Color
    val color47: Color;val color48: Color;val color49: Color;val color50: Color;val color51: Color;val color52: Color;val color53: Color;val color54: Color
    val color55: Color;val color56: Color;val color57: Color;val color58: Color;val color59: Color;val color60: Color;val color61: Color;val color62: Color
    val color63: Color;val color64: Color;val color65: Color;val color66: Color;val color67: Color;val color68: Color;val color69: Color;val color70: Color

    /**
     * Named roles used by the screens. Each reads one slot above, so it follows the provided scheme.
     */
    val textPrimary: Color get() = color2
    /**
     * No two roles read the same slot, so overriding one slot changes only one of these roles.
     * Roles with similar names, such as textPrimary and primaryText, can therefore differ, though
     * both give Palette.color11 in the dark scheme and Palette.color0 in the light one.
     */
    val primaryText: Color get() = color7
    val textColor: Color get() = color9
    val titleColor: Color get() = color21
    val titleText: Color get() = color31
    val title: Color get() = color34
    val text: Color get() = color44
    val bodyText: Color get() = color48
    val onSurface: Color get() = color51
    val buttonText: Color get() = color54
    val messageTextColor: Color get() = color59
    val buttonContent: Color get() = color61
    val surfaceContent: Color get() = color62
    val textContent: Color get() = color64
    val primary: Color get() = color12
    val activeIndicator: Color get() = color19
    val textSecondary: Color get() = color6
    val secondaryText: Color get() = color17
    val subtitle: Color get() = color60
    val secondary: Color get() = color14
    val pagerIndicatorActive: Color get() = color43
    val hint: Color get() = color29
    val textTertiary: Color get() = color65
    val unselectedText: Color get() = color8
    val replyTextColor: Color get() = color45
    val inactiveIndicator: Color get() = color11
    val patternColor: Color get() = color3
    val selectedIconColor: Color get() = color25
    /**
     * For example, background reads color0, which is Palette.color19 in DarkThemeColors and
     * Palette.color21 in LightThemeColors.
     */
    val background: Color get() = color0
    val backgroundColor: Color get() = color22
    val surface: Color get() = color26
    val surfaceColor: Color get() = color33
    val cardBackground: Color get() = color36
    val dialogBackground: Color get() = color42
    val primaryContent: Color get() = color10
    val selectedText: Color get() = color13
    val moodBackground: Color get() = color30
    val overlayBackground: Color get() = color32
    val inputBackground: Color get() = color55
    val tabBackground: Color get() = color67
    val itemBackground: Color get() = color15
    val buttonBackground: Color get() = color18
    val surfaceContainer: Color get() = color27
    val textDisabledContainer: Color get() = color56
    val pagerIndicatorInactive: Color get() = color68
    val border: Color get() = color16
    val outline: Color get() = color23
    val divider: Color get() = color47
    val buttonBorder: Color get() = color52
    val itemStroke: Color get() = color57
    val surfaceBorder: Color get() = color58
    val primaryContainerDisabled: Color get() = color24
    val surfaceContainerDisabled: Color get() = color38
    val buttonBorderDisabled: Color get() = color39
    val surfaceBorderDisabled: Color get() = color28
    val surfaceContentDisabled: Color get() = color53
    val textDisabledContent: Color get() = color63
    val primaryContainer: Color get() = color35
    val selectedBorderColor: Color get() = color41
    val unselectedBorderColor: Color get() = color69
    val selectedBackground: Color get() = color50
    val accent: Color get() = color40
    val accentColor: Color get() = color70
    val textContainer: Color get() = color49
    /**
     * The four switch roles read color4, color1, color66 and color5. In the dark scheme these give
     * Palette.color10, Palette.color11, Palette.color13 and Palette.color16.
     */
    val switchThumbChecked: Color get() = color4
    val switchThumbUnchecked: Color get() = color1
    val switchTrackChecked: Color get() = color66
    val switchTrackUnchecked: Color get() = color5

    /**
     * The companion is named ColorSchemes, yet its members are still reachable as ColorScheme.DARK
     * and ColorScheme.LIGHT. Both schemes compute every getter on read, so one shared instance of
     * each is enough.
     */
    companion object ColorSchemes {
        val DARK = DarkThemeColors()
        val LIGHT = LightThemeColors()

        // Falls back to the light scheme when no scheme is provided.
        val localColors = staticCompositionLocalOf(LightSchemeSupplier)

        /**
         * This is the default factory for localColors. It runs when a composable reads the local
         * with no provider above it, and it returns the shared LIGHT instance rather than a new
         * scheme. Because the local is static, changing the provided scheme recomposes everything
         * under the provider, not only the readers.
         */
        private object LightSchemeSupplier : () -> ColorScheme {
            override operator fun invoke(): ColorScheme = LIGHT
        }
    }
}
