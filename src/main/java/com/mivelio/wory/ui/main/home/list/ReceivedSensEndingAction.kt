/*
 * Runs when a received-sens animation finishes. It sets the state to ENDING, shows the mood image,
 * and makes the last-received card clickable again, which undoes the lock set in receivedSens. It
 * then marks the notification read, removes the lottieSens listeners, may resume the tutorial, and
 * finishes at IDLE.
 */
package com.mivelio.wory.ui.main.home.list

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

internal class ReceivedSensEndingAction(
    private val fragment: ListScreenFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.updateAnimationState(AnimationState.ENDING)
        fragment.requireView().findViewById<ImageView>(R.id.lottieMood)?.isVisible = true
        fragment.requireView()
            .findViewById<ConstraintLayout>(R.id.lastReceivedSens)?.isClickable = true
        fragment.viewModel.readNotification()
        // Detaching all listeners stops this ending callback and the canceling callback from
        // running again when lottieSens next animates.
        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottieSens)
            .removeAllAnimatorListeners()
        // This is the same condition as the canceling path: the senses tutorial flag must be false
        // and the add-partner flag true, and both default to false.
        if (!fragment.preferences.getBoolean("should_show_senses_tutorial", false) &&
            fragment.preferences.getBoolean("should_show_add_partner_tutorial", false)
        ) {
            fragment.listTutorials.resumeNextTarget()
        }
        fragment.viewModel.updateAnimationState(AnimationState.IDLE)
    }
}
