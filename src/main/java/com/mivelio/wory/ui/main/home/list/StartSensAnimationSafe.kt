/*
 * Repeats PlaySensAnimation's start steps (PLAYING state, haptic tap, hiding the mood image and
 * last received sens) but with safe calls on each view lookup, so a missing view is skipped.
 */
package com.mivelio.wory.ui.main.home.list

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

class StartSensAnimationSafe(
    val fragment: ListScreenFragment
) :
    () -> Unit {

    override fun invoke() {
            fragment.viewModel.updateAnimationState(AnimationState.PLAYING)
            fragment.requireView().findViewById<View>(R.id.lottieSensBackground)
                ?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // requireView still throws if the fragment has no view; only the individual lookups
            // tolerate null.
            fragment.requireView().findViewById<ImageView>(R.id.lottieMood)?.visibility =
                View.INVISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens)?.visibility =
                View.INVISIBLE

    }
}
