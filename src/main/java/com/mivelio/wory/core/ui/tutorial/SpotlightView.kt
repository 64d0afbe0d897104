/*
 * Draws the dim layer as a rectangle over the whole view, then clears the current target's shape
 * out of it so the anchor shows through, and draws the effect on top. Setting target swaps the
 * overlay child and redraws. onTouchEvent consumes every event and hit-tests each release against
 * the same shape and centre that onDraw uses.
 */
package com.mivelio.wory.core.ui.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.mivelio.wory.core.ui.tutorial.target.Target

/**
 * Dims the whole window except the current target's shape and shows the target's overlay. It takes
 * every touch, so the screen beneath can't be used while it shows; a tap inside the shape goes to
 * the target's listener.
 */
@SuppressLint("ViewConstructor")
internal class SpotlightView(context: Context, private val backgroundColor: Int) : FrameLayout(context) {

    private val backgroundPaint = Paint().apply { color = backgroundColor }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val effectPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var target: Target? = null
        set(value) {
            field?.overlay?.let { removeView(it) }
            field = value
            value?.overlay?.let { addView(it, MATCH_PARENT, MATCH_PARENT) }
            invalidate()
        }

    init {
        // A FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false)
        // The CLEAR paint cuts a transparent hole only inside an offscreen layer. Drawn straight
        // to the window, it would not reveal the views beneath.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        target?.let {
            val center = centerOf(it)
            it.shape.draw(canvas, center, holePaint)
            it.effect.draw(canvas, center, effectPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val current = target
        if (event.action == MotionEvent.ACTION_UP && current != null &&
            current.shape.contains(centerOf(current), PointF(event.x, event.y))
        ) {
            current.listener?.onTargetClicked(current.anchor)
        }
        return true
    }

    private fun centerOf(target: Target): PointF {
        val location = IntArray(2)
        getLocationInWindow(location)
        // Target.center is in window coordinates, and subtracting this view's own window position
        // makes them local. For example, an anchor centre at (200, 500) over a view placed at (0,
        // 24) becomes (200, 476).
        return target.center().apply { offset(-location[0].toFloat(), -location[1].toFloat()) }
    }
}
