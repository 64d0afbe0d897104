/*
 * Defines one shared vertical brush, a two-stop gradient from y 0 to y 56 pixels, built inside
 * WeakReferenceLazy.
 */
package paywall

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.cache.WeakReferenceLazy

val specialEventBrush: Brush by WeakReferenceLazy {
    Brush.linearGradient(
        0f to Color(0xFFFFDF58),
        1f to Color(0xFFD2AC07),
        start = Offset(0f, 0f),
        end = Offset(0f, 56f)
    )
}
