/*
 * Pulses a held view's scale. Call initAnimation first; before that, startAnimation and
 * cancelAnimation do nothing because the animator is still null.
 */
package com.mivelio.wory.ui.main.home.sens.senses.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

class HoldSensAnimationHelper {
    private var scaleDown: ObjectAnimator? = null

    fun initAnimation(view: View) {
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        // With one target value per property, the view grows from its current scale to 1.2, then
        // reverses back, 900 ms each way, until cancelled.
        scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            view,
            pvhX,
            pvhY
        )
        scaleDown?.let {
            it.duration = 900
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.REVERSE
        }
    }

    fun startAnimation() { scaleDown?.start() }
    fun cancelAnimation() { scaleDown?.cancel() }
}
