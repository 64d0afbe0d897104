package com.mivelio.wory.core.ui.tutorial.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/**
 * The hole a target cuts into the spotlight, centred on the anchor's centre.
 */
interface Shape {
    fun draw(canvas: Canvas, center: PointF, paint: Paint)

    fun contains(center: PointF, point: PointF): Boolean
}
