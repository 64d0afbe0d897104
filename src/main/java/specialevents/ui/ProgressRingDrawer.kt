/*
 * Draws a circular progress ring as a (DrawScope) -> Unit, so it can be passed straight to
 * drawBehind. It first paints a full track circle, then paints a progress-colored arc over it,
 * both starting at the top.
 */
package specialEvents.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import app.ui.textfield.RingProgressColor
import app.ui.textfield.RingTrackColor

class ProgressRingDrawer(
    private val stroke: Dp,
    private val value: Float
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) = with(scope) {

        val bgStroke = Stroke(width = stroke.toPx(), cap = StrokeCap.Round)
        // The stroke is centered on the arc path, so insetting by half its width keeps it inside
        // the bounds; e.g. an 80 dp box with an 8 dp stroke draws a 72 dp arc starting at 4 dp.
        val bgTopLeft = Offset((stroke / 2f).toPx(), (stroke / 2f).toPx())
        val bgSize = Size(
            width = size.width - stroke.toPx(),
            height = size.height - stroke.toPx()
        )

        // Background Circle
        drawArc(
            color = RingTrackColor,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = bgTopLeft,
            size = bgSize,
            style = bgStroke
        )

        // value is used as a fraction and is not clamped: 0.25 sweeps 90 degrees clockwise from
        // -90, the top.
        val valStroke = Stroke(width = stroke.toPx(), cap = StrokeCap.Round)
        val valTopLeft = Offset((stroke / 2f).toPx(), (stroke / 2f).toPx())
        val valSize = Size(
            width = size.width - stroke.toPx(),
            height = size.height - stroke.toPx()
        )

        // Progress Circle
        drawArc(
            color = RingProgressColor,
            startAngle = -90f,
            sweepAngle = value * 360f,
            useCenter = false,
            topLeft = valTopLeft,
            size = valSize,
            style = valStroke
        )
    }
}
