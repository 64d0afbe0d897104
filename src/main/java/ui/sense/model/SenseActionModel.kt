package ui.sense.model

import androidx.compose.ui.graphics.Color

/** One sense bar as the onboarding's picker draws it. */
data class SenseActionModel(
    val title: String,
    val isLong: Boolean,
    val bottomPadding: Float,
    val barStartColor: Color,
    val barFinishColor: Color,
    val animationSpeed: Float,
    val size: Float,
    val barHeight: Float,
    val absoluteOffsetY: Float,
    val sidePadding: Float,
)
