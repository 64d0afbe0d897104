/*
 * Describes one popup animation row: its sense, its mood color and type, and the asset path passed
 * to setAnimation.
 */
package com.mivelio.wory.ui.main.home.sens.senses.model

import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.ui.main.home.sens.senses.Senses

data class CustomSensPopupAnimationModel(
    val sense: Senses,
    val moodColor: Int,
    val moodType: MoodType,
    val animationURL: String
)
