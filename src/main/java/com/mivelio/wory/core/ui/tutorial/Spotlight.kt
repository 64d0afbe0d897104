package com.mivelio.wory.core.ui.tutorial

import android.animation.TimeInterpolator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.DecelerateInterpolator
import com.mivelio.wory.core.ui.tutorial.listeners.OnSpotlightListener
import com.mivelio.wory.core.ui.tutorial.target.Target

/**
 * Walks the user through targets one at a time over a dimmed activity window.
 * finish() ends the whole tutorial; stop() only hides it after ending the current target, and
 * resumeNext() shows it again with the next target (or ends it after the last). The "Now" forms
 * skip the fade.
 */
class Spotlight private constructor(
    private val container: ViewGroup,
    private val spotlightView: SpotlightView,
    private val targets: List<Target>,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val listener: OnSpotlightListener?
) {

    private var currentIndex = -1

    fun start() {
        if (targets.isEmpty()) return
        container.addView(spotlightView, MATCH_PARENT, MATCH_PARENT)
        listener?.onStarted()
        spotlightView.alpha = 0f
        fade(1f, duration) { showTarget(0) }
    }

    fun finish() = finish(duration)

    fun finishNow() = finish(0)

    fun stop() = hide(duration)

    fun stopNow() = hide(0)

    fun resumeNext() {
        val next = currentIndex + 1
        if (next >= targets.size) {
            finish(0)
            return
        }
        spotlightView.visibility = View.VISIBLE
        fade(1f, duration) { showTarget(next) }
    }

    private fun showTarget(index: Int) {
        currentIndex = index
        val target = targets[index]
        spotlightView.target = target
        target.listener?.onStarted()
    }

    private fun endTarget() {
        val target = spotlightView.target ?: return
        spotlightView.target = null
        target.listener?.onEnded()
    }

    private fun hide(duration: Long) {
        endTarget()
        fade(0f, duration) { spotlightView.visibility = View.GONE }
    }

    private fun finish(duration: Long) {
        if (spotlightView.parent == null) return
        endTarget()
        fade(0f, duration) {
            container.removeView(spotlightView)
            listener?.onEnded()
        }
    }

    /**
     * With no duration the end action is posted rather than run, as these calls come from touch
     * handlers of views that it may remove.
     */
    private fun fade(alpha: Float, duration: Long, endAction: () -> Unit) {
        spotlightView.animate().cancel()
        if (duration == 0L) {
            spotlightView.alpha = alpha
            container.post(endAction)
        } else {
            spotlightView.animate().alpha(alpha).setDuration(duration).setInterpolator(interpolator)
                .withEndAction(endAction).start()
        }
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        private var listener: OnSpotlightListener? = null

        fun setTargets(targets: List<Target>) = apply { this.targets = targets }

        fun setDuration(duration: Long) = apply { this.duration = duration }

        fun setAnimation(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }

        fun setOnSpotlightListener(listener: OnSpotlightListener) = apply { this.listener = listener }

        fun build() = Spotlight(
            activity.window.decorView as ViewGroup,
            SpotlightView(activity, BACKGROUND_COLOR),
            targets.toList(),
            duration,
            interpolator,
            listener
        )
    }

    private companion object {
        const val BACKGROUND_COLOR = 0xCC000000.toInt()
    }
}
