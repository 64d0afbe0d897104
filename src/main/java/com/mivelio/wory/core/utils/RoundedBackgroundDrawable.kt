package com.mivelio.wory.core.utils

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import kotlin.math.min

/**
 * A white shape whose corners are rounded to half its shorter side (a circle for a square view);
 * the view's background tint gives its colour.
 */
class RoundedBackgroundDrawable : GradientDrawable() {
    init {
        setColor(Color.WHITE)
    }

    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)
        cornerRadius = min(r.width(), r.height()) / 2f
    }
}
