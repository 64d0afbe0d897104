/*
 * Builds a draw lambda that paints a Canvas in the mood's colour as a rectangle with 2dp corner
 * radius.
 */
package app.mood.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.mivelio.domain.models.Mood

/**
 * Corner radius is converted from dp to pixels using the density of the DrawScope at draw time.
 */
fun DrawUserMoodDot(mood: Mood): DrawScope.() -> Unit = {
    drawRoundRect(
        color = Color(mood.color.color),
        cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx())
    )
}
