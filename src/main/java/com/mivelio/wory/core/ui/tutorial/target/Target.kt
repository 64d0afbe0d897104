package com.mivelio.wory.core.ui.tutorial.target

import android.graphics.PointF
import android.view.View
import com.mivelio.wory.core.ui.tutorial.effect.EmptyEffect
import com.mivelio.wory.core.ui.tutorial.effect.Effect
import com.mivelio.wory.core.ui.tutorial.listeners.OnTargetListener
import com.mivelio.wory.core.ui.tutorial.shape.RoundedRectangle
import com.mivelio.wory.core.ui.tutorial.shape.Shape

/**
 * One step of a spotlight: the anchor view it highlights, the shape of the highlight and the
 * overlay view shown over the dimmed screen.
 */
class Target private constructor(
    val anchor: View,
    val shape: Shape,
    val effect: Effect,
    val overlay: View?,
    val listener: OnTargetListener?
) {

    /**
     * The anchor's centre in window coordinates, read when the target is shown.
     */
    fun center(): PointF {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        return PointF(location[0] + anchor.width / 2f, location[1] + anchor.height / 2f)
    }

    class Builder {
        private var anchor: View? = null
        private var shape: Shape = RoundedRectangle(0f, 0f, 0f)
        private var effect: Effect = EmptyEffect()
        private var overlay: View? = null
        private var listener: OnTargetListener? = null

        fun setAnchor(view: View) = apply { anchor = view }

        fun setShape(shape: Shape) = apply { this.shape = shape }

        fun setEffect(effect: Effect) = apply { this.effect = effect }

        fun setOverlay(view: View) = apply { overlay = view }

        fun setOnTargetListener(listener: OnTargetListener) = apply { this.listener = listener }

        fun build() = Target(checkNotNull(anchor) { "anchor" }, shape, effect, overlay, listener)
    }
}
