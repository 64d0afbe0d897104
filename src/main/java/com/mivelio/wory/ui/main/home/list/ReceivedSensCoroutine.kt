/*
 * Plays the animation for the newest received sens. It reads the vibration setting, the first
 * notification and the user from the view model's flows, finds the sender's mood color, and passes
 * everything to the animation manager. Long senses use the container-based animation with the
 * ReceivedSens callbacks. Other senses animate the lottieSens view with the Play, End and Cancel
 * callbacks. Each flow gives a single value through firstOrNull, so a flow that completes without
 * emitting returns early.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ListScreenFragment.receivedSens() {
    // This return comes before the card is made unclickable, so the card's clickability stays as
    // it was.
    val isVibrationEnabled = viewModel.senseVibrationState.firstOrNull() ?: return
    // Stays unclickable until ReceivedSensEndingAction sets it back, or an early exit below (other
    // than a null type id) does.
    requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable = false
    (viewModel.obimySenseNotifications.firstOrNull()?.firstOrNull() ?: run {
        requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable = true
        return
    }).let { sens ->
        logAmplitudeSensesPlayEvent(sens)
        val sensId = sens.sensTypeId
        if (sensId.isNullOrEmpty()) return
        // The type id is parsed with toInt, so a non-numeric id throws NumberFormatException here
        // instead of returning.
        if (Senses.from(sensId.toInt()).isLongSense) {
            (viewModel.user.firstOrNull() ?: run {
                requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable = true
                return
            }).let { user ->
                // Mood color of the relation that sent the sens
                val partnerColor = (if (sens.senderId != null) {
                    user.relations.firstOrNull { it.id == sens.senderId }
                } else {
                    user.relations.firstOrNull { it.name == sens.name }
                })?.moodColor ?: 0
                animationManager.runLongReceivedSensAnimation(
                    sens,
                    viewModel.user.firstOrNull()?.moodColor ?: 0,
                    requireView().findViewById(R.id.listViewContainer),
                    requireView().findViewById<LottieAnimationView>(R.id.lottieSens).layoutParams,
                    moodLiveData.value?.moodType ?: MoodType.NONE,
                    isVibrationEnabled,
                    partnerColor,
                    StartSensAnimationSafe(this),
                    ReceivedSensEndingAction(this),
                    ReceivedSensCancelingAction(this),
                )
            }
        } else {
            (viewModel.user.firstOrNull() ?: run {
                requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable = true
                return
            }).let { user ->
                // Mood color of the relation that sent the sens
                val partnerColor = (if (sens.senderId != null) {
                    user.relations.firstOrNull { it.id == sens.senderId }
                } else {
                    user.relations.firstOrNull { it.name == sens.name }
                })?.moodColor ?: 0
                animationManager.runReceivedSensAnimation(
                    requireContext(),
                    sens,
                    user.moodColor,
                    partnerColor,
                    moodLiveData.value?.moodType ?: MoodType.NONE,
                    requireView().findViewById(R.id.lottieSens),
                    isVibrationEnabled,
                    PlaySensAnimation(this),
                    EndSensAnimation(this),
                    CancelSensAnimation(this)
                )
            }
        }
    }
}
