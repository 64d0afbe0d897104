/*
 * Draws a red circle whose radius is half the canvas width, so it spans the canvas horizontally.
 */
package milaDex

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.Color

internal object AnimationCanvasDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            color = Color.Red,
            radius = drawScope.size.width / 2f
        )
    }
}
