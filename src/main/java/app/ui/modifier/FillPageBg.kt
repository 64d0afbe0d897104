package app.ui.modifier

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import theme.colors.ColorScheme.ColorSchemes

/** Fills the content with the theme's page background. */
fun Modifier.fillPageBg() = composed { background(ColorSchemes.localColors.current.background) }
