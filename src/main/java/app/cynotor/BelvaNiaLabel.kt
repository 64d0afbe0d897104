/*
 * Draws a 32dp centred text badge in two styles, both using the accent colour from Palette and the
 * current textPrimary colour. One style is an accent border and the other is a filled accent
 * circle. BelvaNiaLabelChoice picks between them from a checked flag and passes the same value and
 * modifier to either one.
 */
package app.cynotor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.ui.textfield.AppTypography
import designsystem.Palette
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun BelvaNiaLabel(
    value: String,
    modifier: Modifier = Modifier
) {
    // Read from the composition local, so the text follows whatever colour scheme is provided
    // above this composable.
    val checkedColor = ColorSchemes.localColors.current.textPrimary

    Box(
        modifier = modifier
            .size(32.dp)
            .border(14.dp, Palette.accent),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = value,
            color = checkedColor,
            style = AppTypography.labelSmall
        )
    }
}

@Composable
fun BelvaNiaCaption(
    value: String,
    modifier: Modifier = Modifier
) {
    val uncheckedColor = ColorSchemes.localColors.current.textPrimary

    Box(
        modifier = modifier
            .background(Palette.accent, CircleShape)
            .size(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = value,
            color = uncheckedColor,
            style = AppTypography.labelSmall
        )
    }
}

@Composable
fun BelvaNiaLabelChoice(checked: Boolean, value: String, modifier: Modifier = Modifier) {
    // When checked is true, the filled circle is shown; when false, the bordered box is shown.
    if (checked) {
        BelvaNiaCaption(value, modifier = modifier)
    } else {
        BelvaNiaLabel(value, modifier = modifier)
    }
}
