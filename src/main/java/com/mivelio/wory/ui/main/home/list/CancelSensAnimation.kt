/*
 * Runs as a no-argument callback to cancel the sens animation: the state goes to CANCELING, the
 * sens view is hidden and the mood image shown, animator listeners are removed, and the state ends
 * at IDLE.
 */
package com.mivelio.wory.ui.main.home.list

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

class CancelSensAnimation(val fragment: ListScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.updateAnimationState(AnimationState.CANCELING)
        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottieSens)?.visibility =
            View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.lottieMood)?.visibility = View.VISIBLE
        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottieSens)
            ?.removeAllAnimatorListeners()
        // Advances the list tutorial only if the senses-tutorial flag is false and the add-partner
        // flag is true; unset flags read as false.
        if (!fragment.preferences.getBoolean("should_show_senses_tutorial", false)) {
            if (fragment.preferences.getBoolean("should_show_add_partner_tutorial", false)) {
                fragment.listTutorials.resumeNextTarget()
            }
        }
        fragment.viewModel.updateAnimationState(AnimationState.IDLE)
    }
}
