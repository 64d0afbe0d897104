/*
 * Fills its whole area with a radial gradient centred in the drawing area. The colour is solid
 * white out to 35% of the radius, blends into backgroundGradientColor by 50%, and stays that
 * colour to the edge.
 */
package app.bubble

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.textfield.TextFieldTokens

@Composable
fun drawTail(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so any size limits the caller sets are
    // applied first.
    Canvas(modifier = modifier.fillMaxSize(), onDraw = {
        drawRect(
            brush = Brush.radialGradient(
                0f to Color.White,
                0.35f to Color.White,
                0.5f to TextFieldTokens.backgroundGradientColor,
                1f to TextFieldTokens.backgroundGradientColor
            )
        )
    })
}
