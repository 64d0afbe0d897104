package model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.shape.CircleShape

/** One sense's card on a pack page: its label, tilt, colour, box and drawn sizes, and whether it can be tapped or deleted. */
data class SenseActionConfig(
    val text: String,
    val isHoldAction: Boolean,
    val rotation: Float,
    val color: Color,
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val canvasHorizontalPadding: Float,
    val canvasVerticalPadding: Float,
    val drawableWidth: Float,
    val drawableHeight: Float,
    val enabled: Boolean,
    val showDelete: Boolean,
    val iconColor: Color = Color(0xFFE53935),
    val iconShape: Shape = CircleShape,
)
