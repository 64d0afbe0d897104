package milaDex

import androidx.compose.ui.graphics.drawscope.DrawScope
import x0.u_2

internal object AnimationCanvasDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // A radius of half the width fills the square canvas.
        drawScope.drawCircle(
            color = u_2.e,
            radius = drawScope.size.width / 2f
        )
    }
}
