/*
 * An Effect that draws nothing, so a target shows just its hole.
 */
package com.mivelio.wory.core.ui.tutorial.effect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

class EmptyEffect : Effect {
    override fun draw(canvas: Canvas, center: PointF, paint: Paint) {}
}
