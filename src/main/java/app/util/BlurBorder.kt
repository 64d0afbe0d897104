package app.util

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A soft ring of [color], [width] wide, around a shape rounded by [radius]. */
fun Modifier.blurBorder(radius: Dp, color: Color, width: Dp): Modifier =
    border(width, color.copy(alpha = 0.5f), RoundedCornerShape(radius))
