/*
 * A rounded rectangle centred on a given point. The same bounds are used to draw the hole and to
 * hit-test taps.
 */
package com.mivelio.wory.core.ui.tutorial.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

/**
 * A rectangle of the given size in pixels with corners of the given radius.
 */
class RoundedRectangle(
    private val height: Float,
    private val width: Float,
    private val radius: Float
) : Shape {

    override fun draw(canvas: Canvas, center: PointF, paint: Paint) {
        canvas.drawRoundRect(bounds(center), radius, radius, paint)
    }

    override fun contains(center: PointF, point: PointF): Boolean =
        bounds(center).contains(point.x, point.y)

    /**
     * Half the width and half the height go to each side of the centre. For example, width 100 and
     * height 40 at (200, 300) span 150 to 250 across and 280 to 320 down.
     */
    private fun bounds(center: PointF) = RectF(
        center.x - width / 2, center.y - height / 2,
        center.x + width / 2, center.y + height / 2
    )
}
