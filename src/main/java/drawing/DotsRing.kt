package drawing

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A ring of round dots of [dotSize] dp, [spacing] dp apart, with [radius] around the content's centre. */
fun Modifier.drawDotsRing(color: Color, radius: Dp, dotSize: Int, spacing: Int) = drawBehind {
    drawCircle(
        color = color,
        radius = radius.toPx(),
        style = Stroke(
            width = dotSize.dp.toPx(),
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(0f, spacing.dp.toPx() + dotSize.dp.toPx())),
        ),
    )
}
