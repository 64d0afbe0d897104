/*
 * Draws a 48dp circular, clickable label: a filled circle with a 2dp border and a string resource
 * centred inside. The caller's modifier is applied first, so sizing, background, border and click
 * handling come after it in the chain. The background is drawn before the border, so the border
 * ring sits on top of the fill.
 */
package app.mood.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable

/**
 * The text parameter is a string resource id, not literal text. It is resolved with stringResource
 * when the label is composed.
 */
@Composable
fun ActionLabel(
    text: Int,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(48.dp)
            .background(
                color = AppColors.actionLabelBackground,
                shape = CircleShape,
            )
            .border(
                width = 2.dp,
                color = AppColors.actionLabelBorder,
                shape = CircleShape,
            )
            .defaultClickable(onClick = action),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = text),
            color = AppColors.textColor,
            style = AppTypography.headlineSmall,
        )
    }
}
