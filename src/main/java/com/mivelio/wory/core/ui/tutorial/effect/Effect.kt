package com.mivelio.wory.core.ui.tutorial.effect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/**
 * Drawn around a target's hole, on top of the spotlight.
 */
interface Effect {
    fun draw(canvas: Canvas, center: PointF, paint: Paint)
}
