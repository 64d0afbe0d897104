/*
 * Handles a canceled received-sens animation: the state is set to CANCELING, the sens animation is
 * hidden and the mood image is shown again, and animator listeners are detached. The tutorial may
 * then resume, and the state returns to IDLE.
 */
package com.mivelio.wory.ui.main.home.list

import android.widget.ImageView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

internal class ReceivedSensCancelingAction(
    private val fragment: ListScreenFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.updateAnimationState(AnimationState.CANCELING)
        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottieSens)?.isVisible = false
        fragment.requireView().findViewById<ImageView>(R.id.lottieMood)?.isVisible = true
        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottieSens)
            ?.removeAllAnimatorListeners()
        // Both flags default to false when unset, so the tutorial resumes only if the add-partner
        // flag was stored as true.
        if (!fragment.preferences.getBoolean("should_show_senses_tutorial", false) &&
            fragment.preferences.getBoolean("should_show_add_partner_tutorial", false)
        ) {
            fragment.listTutorials.resumeNextTarget()
        }
        fragment.viewModel.updateAnimationState(AnimationState.IDLE)
    }
}
