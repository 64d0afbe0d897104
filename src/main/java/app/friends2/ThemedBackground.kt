/*
 * Fills the whole available area with the theme's overlayBackground color at 95 percent alpha.
 */
package app.friends2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.textfield.blockTouches
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun ThemedBackground() {
    val colors = ColorSchemes.localColors.current

    // blockTouches is applied before fillMaxSize on the same canvas that draws the overlay.
    Canvas(modifier = Modifier.blockTouches().fillMaxSize()) {
        drawRect(colors.overlayBackground, alpha = .95f)
    }
}
