/*
 * Draws an inner shadow over composable content as a draw-with-content lambda. After drawing the
 * content, it opens a layer and fills the whole rounded bounds with the shadow color. It then
 * erases a blurred black rounded rectangle from that fill with DST_OUT, so only a soft colored rim
 * stays along the inside edges. Corner radius, blur, offsets and spread are all given in dp and
 * converted to pixels at draw time.
 */
package dropshadow

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp

class InnerShadowDraw(
    val color: Color,
    val cornerRadius: Float,
    val blurRadius: Float,
    val offsetX: Float,
    val offsetY: Float,
    val spread: Float
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            // The content is drawn first so the shadow layer lands on top of it.
            drawContent()

            val rect = Rect(Offset.Zero, drawScope.size)

            val paint = Paint()
            paint.color = color
            val frameworkPaint = paint.asFrameworkPaint()
            frameworkPaint.isAntiAlias = true

            drawScope.drawIntoCanvas { canvas ->
                // настройка canvas
                canvas.saveLayer(rect, paint)

                // рисуем контур
                val outerRadius = cornerRadius.dp.toPx()
                // This fill in the shadow color is the destination that the next rectangle erases
                // from.
                canvas.drawRoundRect(
                    rect.left,
                    rect.top,
                    rect.right,
                    rect.bottom,
                    outerRadius,
                    outerRadius,
                    paint
                )

                // рисуем само резкое внутреннее тень
                frameworkPaint.xfermode =
                    PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

                // размытие блюра
                val px = blurRadius.dp.toPx()
                // A zero or negative blur sets no mask filter, which gives a hard-edged shadow.
                if (px > 0) {
                    frameworkPaint.maskFilter =
                        BlurMaskFilter(px, BlurMaskFilter.Blur.NORMAL)
                }

                // Учитываем offset и spread
                val left = if (offsetX > 0) rect.left + offsetX.dp.toPx() else rect.left
                // Only one edge moves per axis: with offsetX = 4 dp at density 2, left moves in by
                // 8 px and right stays put, while a negative offsetX pulls right in instead.
                val top = if (offsetY > 0) rect.top + offsetY.dp.toPx() else rect.top
                val right = if (offsetX < 0) rect.right + offsetX.dp.toPx() else rect.right
                val bottom = if (offsetY < 0) rect.bottom + offsetY.dp.toPx() else rect.bottom

                paint.color = Color.Black

                // Spread insets every side by half its pixel size: spread 4 dp at density 2 is 8
                // px, so each edge moves 4 px inward and the visible rim gets wider.
                canvas.drawRoundRect(
                    left + spread.dp.toPx() / 2,
                    top + spread.dp.toPx() / 2,
                    right - spread.dp.toPx() / 2,
                    bottom - spread.dp.toPx() / 2,
                    outerRadius,
                    outerRadius,
                    paint
                )

                frameworkPaint.xfermode = null
                frameworkPaint.maskFilter = null

                // Restoring the layer composites the remaining rim onto the content drawn earlier.
                canvas.restore()
            }
        }
    }
}
