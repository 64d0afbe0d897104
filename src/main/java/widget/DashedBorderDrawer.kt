/*
 * Draws a dashed circle outline with round caps onto a DrawScope, and can be passed wherever a
 * (DrawScope) -> Unit drawing lambda is expected. The dash and gap lengths come from dashOn and
 * dashOff.
 */
package widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DashedBorderDrawer(
    val color: Color,
    val strokeWidth: Dp,
    val dashOn: Dp,
    val dashOff: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // The circle's radius is taken from strokeWidth, the stroke itself is always 2 dp
            // wide, and the circle sits at drawCircle's default centre of the draw area.
            drawCircle(
                color = color,
                radius = strokeWidth.toPx(),
                style = Stroke(
                    width = 2.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(dashOn.toPx(), dashOff.toPx()),
                        0f
                    )
                )
            )
        }
    }
}
