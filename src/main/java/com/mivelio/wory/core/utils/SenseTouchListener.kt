/*
 * Turns touches on a sense view into a tap or a press-and-hold gesture. ACTION_DOWN stores the
 * start point and starts a 700 ms timer; if the sense is a long sense, that timer starts the hold
 * animation. MOVE, CANCEL and UP compare the current point with the start point on each axis
 * against MIN_DISTANCE. That comparison tells a tap from a drag, cancels the timer and ends a
 * running animation. The fields carry state between events, so every branch relies on ACTION_DOWN
 * having run first.
 */
package com.mivelio.wory.core.utils

import android.view.MotionEvent
import android.view.View
import com.mivelio.wory.ui.main.home.sens.listener.OnSenseAnimationTouchListener
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class SenseTouchListener(
    private val sense: Sense,
    private val animatePress: (View) -> Unit,
    private val performHapticFeedback: (View) -> Unit,
    private val senseAnimationTouchListener: OnSenseAnimationTouchListener,
    private val name: String?
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var upX = 0f
    private var upY = 0f
    /**
     * Pending hold timer from the latest ACTION_DOWN; later events cancel it when the gesture
     * turns out to be a tap or a drag.
     */
    private var tapJob: Job? = null
    /**
     * Set only by the timer after 700 ms on a long sense; it decides whether MOVE, CANCEL and UP
     * must report the animation's end.
     */
    private var isAnimating = false

    @Suppress("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.let { touchEvent ->
            when (touchEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = touchEvent.x
                    downY = touchEvent.y
                    // Cleared here so that a hold from an earlier gesture does not make this one
                    // look as if it is animating.
                    isAnimating = false
                    // A press held long enough starts the long sense animation
                    tapJob = CoroutineScope(Job()).launch {
                        delay(700)
                        if (sense.sensType.isLongSense) {
                            isAnimating = true
                            senseAnimationTouchListener.onSenseAnimationStarted(
                                sense,
                                name
                            )
                        }
                    }
                    tapJob?.start()
                    return true
                }

                MotionEvent.ACTION_CANCEL -> {
                    upX = touchEvent.x
                    upY = touchEvent.y
                    val deltaX = downX - upX
                    val deltaY = downY - upY
                    // Example: down at (100,100) and cancel at (130,140) give deltas -30 and -40,
                    // both within 50. The timer is cancelled only if the hold had not started, and
                    // false is returned.
                    return if (abs(deltaX) <= MIN_DISTANCE && abs(deltaY) <= MIN_DISTANCE) {
                        if (!isAnimating) tapJob?.cancel()
                        false
                    } else {
                        tapJob?.cancel()
                        if (isAnimating && sense.sensType.isLongSense) senseAnimationTouchListener.onSenseAnimationEnded(
                            sense,
                            touchEvent
                        )
                        true
                    }
                }

                // A drag past MIN_DISTANCE on either axis stops the hold; smaller moves fall
                // through and return false.
                MotionEvent.ACTION_MOVE -> {
                    tapJob?.let {
                        val x = touchEvent.x
                        val y = touchEvent.y

                        val deltaX = downX - x
                        val deltaY = downY - y

                        if (abs(deltaX) > MIN_DISTANCE || abs(deltaY) > MIN_DISTANCE) {
                            it.cancel()
                            if (isAnimating && sense.sensType.isLongSense) senseAnimationTouchListener.onSenseAnimationEnded(
                                sense,
                                touchEvent
                            )
                            return true
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    upX = touchEvent.x
                    upY = touchEvent.y

                    val deltaX = downX - upX
                    val deltaY = downY - upY
                    // A long sense never counts as a click: the release either ends the running
                    // animation or drops the timer.
                    if (sense.sensType.isLongSense) {
                        if (isAnimating) {
                            senseAnimationTouchListener.onSenseAnimationEnded(
                                sense,
                                touchEvent
                            )
                        } else if (abs(deltaX) <= MIN_DISTANCE && abs(deltaY) <= MIN_DISTANCE) {
                            tapJob?.cancel()
                        }
                        return true
                    } else if (abs(deltaX) <= MIN_DISTANCE && abs(deltaY) <= MIN_DISTANCE) {
                        view?.let {
                            animatePress(it)
                            performHapticFeedback(it)
                        }
                        // After a click the view gets a listener that consumes every event, so
                        // later touches on it do nothing.
                        view?.setOnTouchListener { _, _ -> true }

                        senseAnimationTouchListener.onSenseAnimationClicked(sense, name)
                        return true
                    }

                    // Reached only when a non-long sense is released more than MIN_DISTANCE from
                    // where it went down.
                    view?.performClick()
                }
            }
        }
        return false
    }

    private companion object {
        /**
         * Measured on each axis separately, in the view's coordinates as MotionEvent.x and y
         * report them.
         */
        const val MIN_DISTANCE = 50
    }
}
