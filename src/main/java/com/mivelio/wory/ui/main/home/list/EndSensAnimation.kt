/*
 * Runs as a no-argument callback when the sens animation finishes: the state goes to ENDING, the
 * mood image returns and the last received sens becomes clickable again, the notification is
 * marked read through the view model, and the state ends at IDLE.
 */
package com.mivelio.wory.ui.main.home.list

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

class EndSensAnimation(
    val fragment: ListScreenFragment
) :
    () -> Unit {

    override fun invoke() {
        fragment.viewModel.updateAnimationState(AnimationState.ENDING)
        fragment.requireView().findViewById<ImageView>(R.id.lottieMood).visibility = View.VISIBLE
        fragment.requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable =
            true
        fragment.viewModel.readNotification()
        // Detaches every animator listener from the sens view, so none of them fire on its later
        // animations.
        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottieSens)
            .removeAllAnimatorListeners()
        if (!fragment.preferences.getBoolean("should_show_senses_tutorial", false)) {
            if (fragment.preferences.getBoolean("should_show_add_partner_tutorial", false)) {
                fragment.listTutorials.resumeNextTarget()
            }
        }
        fragment.viewModel.updateAnimationState(AnimationState.IDLE)
    }

}
