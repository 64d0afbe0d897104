/*
 * Inputs for a long senses animation, with its play state and optional relation.
 */
package com.mivelio.wory.core.model

import com.mivelio.wory.ui.main.home.sens.senses.model.Sense

data class ShowLongSensesAnimationParams(
    val state: SimpleAnimationPlayState,
    val sense: Sense,
    val userColor: Int,
    val relation: Relations?,
    val isVibrationEnabled: Boolean
)
