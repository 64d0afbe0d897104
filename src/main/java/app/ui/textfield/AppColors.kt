/*
 * Fixed colours built from Palette, literal ARGB values or each other: AppColors holds the named
 * set, and the top-level vals and small objects below re-export or group them for errors,
 * overlays, rings, loading, buttons and text fields.
 */
package app.ui.textfield

import androidx.compose.ui.graphics.Color
import designsystem.Palette

/**
 * Fixed colours that do not follow the light/dark scheme. Themed colours come from
 * ColorScheme.localColors.
 */
object AppColors {
    /**
     * Order matters: a val that reads another, such as selectedCardBackground = accent, must come
     * after it, because object properties initialise top to bottom and an earlier read would see
     * null.
     */
    val accent = Palette.accent
    val accentSecondary = Palette.color25
    val primary = Palette.primary
    val secondary = Palette.secondary
    val onPrimary = Palette.color11
    val onSurface = Palette.color0
    val background = Palette.background
    val surface = Palette.surface
    val Panel = Palette.color11
    val splashBackground = Palette.background
    val sheetBackground = Palette.color11
    val dialogBackground = Palette.color11
    val cardBackground = Palette.color11
    val selectedCardBackground = accent
    val qrBackground = Palette.color11
    val overlay = Color(0x99000000)
    val textPrimary = Palette.color0
    val textSecondary = Palette.color5
    /**
     * These are aliases of textPrimary and textSecondary; changing those two recolours every alias
     * below.
     */
    val primaryText = textPrimary
    val secondaryText = textSecondary
    val text = textPrimary
    val textColor = textPrimary
    val title = textPrimary
    val titleColor = textPrimary
    val subtitle = textSecondary
    val descriptionColor = textSecondary
    val cardText = textPrimary
    val content = textPrimary
    val strikethroughText = Palette.color6
    val textOnAccent = Palette.color11
    /**
     * A literal colour not taken from Palette, so palette changes leave error colours as they are.
     */
    val errorColor = Color(0xFFE53935)
    val highlight = Palette.color25
    val badgeBackground = accent
    val senseBadgeBackground = accent
    val senseBadgeText = Palette.color11
    val selectedBackground = accent
    val selectedContent = Palette.color11
    val selectedBorder = accent
    val border = Palette.color8
    val outline = Palette.color8
    val dividerColor = Palette.divider
    val dotsRing = Palette.color8
    val logoTint = accent
    val buttonTint = Palette.color0
    /**
     * The two shadows share one alpha and differ only in black versus white.
     */
    val lightModeShadow = Color(0x33000000)
    val darkModeShadow = Color(0x33FFFFFF)
    val eventButtonBackground = Palette.color25
    val eventButtonBorder = accent
    val actionLabelBackground = Palette.color11
    val actionLabelBorder = Palette.color8
    val Subscription = accent
    val Limited = Palette.color25
    val PremiumBackground = Palette.color25
    val PremiumTextColor = Palette.color0
    val PinBackground = Palette.color11
    val PinBorder = Palette.color8
    val PinFocusBorder = accent
}

/**
 * Top-level shortcuts; ErrorColor is the outline that TextFieldWithPlaceholder uses when isError
 * is set.
 */
val ErrorColor = AppColors.errorColor
val OverlayBackground = AppColors.overlay
val OutlineColor = AppColors.outline
val PrimaryTextColor = AppColors.textPrimary
val ScreenBackground = AppColors.background
/**
 * Read straight from Palette rather than through AppColors, unlike the others here.
 */
val RingTrackColor = Palette.color9
val RingProgressColor = AppColors.accent

object LoadingColors {
    val gradientStart = Palette.color10
    val gradientEnd = Palette.color8
}

/**
 * Colours of the primary buttons that do not follow the scheme, and of the tertiary button.
 */
object ButtonPalette {
    val containerColor = AppColors.accent
    val disabledContainerColor = Palette.color7
    val contentColor = Palette.color11
    val tertiaryContainer = Palette.color4
}

object TextFieldTokens {
    val textFieldContainerColor = Palette.color11
    val onSurface = Palette.color0
    val onSurfaceBubbleSubtitle = Palette.color5
    val backgroundGradientColor = Palette.color10
}

/**
 * warm is a literal, and WarmTabColor in TabColors takes it.
 */
object TextFieldColors {
    val warm = Color(0xFFFF9F43)
}
