package designsystem

import androidx.compose.ui.graphics.Color

/**
 * The raw colours behind the light and dark schemes. color0..color11 run from black to white and
 * serve the light scheme; color12..color20, color24 and color25 are their dark-scheme counterparts;
 * color21..color23 are the light scheme's background, accent and mid grey.
 */
object Palette {
    val color0 = Color(0xFF000000)
    val color1 = Color(0xFF1A1A1A)
    val color2 = Color(0xFF333333)
    val color3 = Color(0xFF4D4D4D)
    val color4 = Color(0xFF666666)
    val color5 = Color(0xFF808080)
    val color6 = Color(0xFF999999)
    val color7 = Color(0xFFB3B3B3)
    val color8 = Color(0xFFCCCCCC)
    val color9 = Color(0xFFE6E6E6)
    val color10 = Color(0xFFF2F2F2)
    val color11 = Color(0xFFFFFFFF)
    val color12 = Color(0xFFE6E6E6)
    val color13 = Color(0xFF8C8C8C)
    val color14 = Color(0xFFBFBFBF)
    val color15 = Color(0xFF5C5C5C)
    val color16 = Color(0xFF3D3D3D)
    val color17 = Color(0xFF2E2E2E)
    val color18 = Color(0xFF262626)
    val color19 = Color(0xFF121212)
    val color20 = Color(0xFF9E9E9E)
    val color21 = Color(0xFFF7F7F7)
    val color22 = Color(0xFF2140DB)
    val color23 = Color(0xFF5A5A5A)
    val color24 = Color(0xFFF0F0F0)
    val color25 = Color(0xFFFCF871)

    val background = color21
    val surface = color10
    val textColor = color0
    val primary = color0
    val secondary = color5
    val accent = color22
    val divider = color8
}
