/*
 * Runs as a callback when the sens animation starts: it sets the state to PLAYING, plays a
 * keyboard-tap haptic, and hides the mood image and the last received sens.
 */
package com.mivelio.wory.ui.main.home.list

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

class PlaySensAnimation(
    val fragment: ListScreenFragment
) :
    () -> Unit {

    override fun invoke() {
        fragment.viewModel.updateAnimationState(AnimationState.PLAYING)
        fragment.requireView().findViewById<View>(R.id.lottieSensBackground)
            .performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        // INVISIBLE rather than GONE keeps their layout space, so the surrounding layout does not
        // shift.
        fragment.requireView().findViewById<ImageView>(R.id.lottieMood).visibility = View.INVISIBLE
        fragment.requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).visibility =
            View.INVISIBLE
    }
}
