package ui.sense.model

import androidx.compose.ui.graphics.Color

/** The look of one sense bar in the onboarding's picker; sizes in dp, speed as a factor of one second. */
data class BarStyle(
    val bottomPadding: Float,
    val barFinishColor: Color,
    val animationSpeed: Float,
    val size: Float,
    val barHeight: Float,
    val absoluteOffsetY: Float,
    val sidePadding: Float,
    val horizontalPadding: Float,
) {
    companion object {
        val styles = listOf(
            BarStyle(8f, Color(0xFFFF9F43), 1f, 160f, 56f, 0f, 8f, 0f),
            BarStyle(8f, Color(0xFFFB5D50), 1.2f, 140f, 48f, 0f, 8f, 24f),
            BarStyle(8f, Color(0xFF6E6CDE), 0.8f, 180f, 64f, 0f, 8f, 8f),
            BarStyle(8f, Color(0xFFFFBBD4), 1f, 150f, 52f, 0f, 8f, 32f),
        ).let { it + it }
    }
}
