/*
 * Shows the heart rate at the shared left offset as a 122dp tinted blur circle, with a label and
 * the bpm value centered on it. The icon and the column use one modifier, so both get the same
 * size and offset and the text sits over the circle.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import app.profile.ui.OffsetConstants
import app.ui.textfield.AppTypography
import modifiers.offsetPx
import theme.colors.ColorScheme

@Composable
fun BpmWidget(
    bpm: Long?,
    color: Int
) {
    val leftOffset = OffsetConstants.leftOffset
    val modifier = Modifier
        .size(122.dp)
        .offsetPx(leftOffset.x, leftOffset.y)
    // The Int is read as a packed ARGB color. For example, 0xFFFF0000 gives opaque red.
    val intColor = Color(color)
    BlurIcon(modifier = modifier, tint = intColor)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.profile_bpm).uppercase(),
            color = ColorScheme.localColors.current.textPrimary,
            style = AppTypography.labelMedium
        )
        Spacer(modifier = Modifier.size(8.dp))
        // A null bpm shows "--" in place of a number.
        Text(
            text = bpm?.toString() ?: "--",
            color = ColorScheme.localColors.current.accent,
            style = AppTypography.labelSmall
        )
    }
}
