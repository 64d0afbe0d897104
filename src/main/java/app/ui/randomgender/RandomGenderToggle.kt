/*
 * Draws a row with a caption and an icon button that shows a check or an uncheck icon for the
 * given state. The composable keeps no state of its own: a tap reports the inverted value through
 * boolCallback. The icon changes only when the caller recomposes it with the new checked value.
 * Colors and both icons come from the current local color scheme.
 */
package app.ui.randomgender

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import com.mivelio.wory.R
import theme.colors.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Переключатель настройки "Знакомиться только с моим полом".
 */
@Composable
fun RandomGenderToggle(
    checked: Boolean,
    boolCallback: (checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read from a composition local, so the icons and text color follow whichever scheme is
    // provided higher in the tree.
    val radioButtonColor = ColorScheme.ColorSchemes.localColors.current
    val randomResource = if (checked) {
        radioButtonColor.checkIcon
    } else {
        radioButtonColor.uncheckIcon
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The end padding keeps an 8dp gap between the caption and the 24dp button.
        Text(
            text = stringResource(R.string.meet_random_only_my_gender),
            modifier = Modifier.padding(end = 8.dp),
            color = radioButtonColor.textColor,
            style = AppTypography.captionEmphasis,
        )
        // For example, a tap while checked is true sends false.
        IconButton(
            onClick = {
                boolCallback(!checked)
            },
            modifier = Modifier.size(24.dp),
        ) {
            // Color.Unspecified draws the drawable in its own colors. A null description leaves
            // the icon unlabeled for accessibility services.
            Icon(
                painter = painterResource(randomResource),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        }

    }
}
