/*
 * Renders one hint as a tappable chip whose look follows its selected flag. Selected chips are
 * filled with onSurface and use onPrimary text, while unselected ones keep onSurface text inside a
 * 1dp outline. A tap hands the same model back through onClick.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import ui.chat.hint.ChatHintUiModel

@Composable
internal fun ChoiceItem(
    value: ChatHintUiModel,
    onClick: (ChatHintUiModel) -> Unit,
) {
    val selected = value.selected
    val textColor = if (selected) {
        AppColors.onPrimary
    } else {
        AppColors.onSurface
    }
    // The background or border comes before the click handler and the padding, so both the chip
    // shape and the tap area include the 16dp by 12dp inset around the label.
    val maybeBorder = if (selected) {
        Modifier.background(
            color = AppColors.onSurface,
            shape = AppShapes.chip
        )
    } else {
        Modifier.border(
            width = 1.dp,
            color = AppColors.outline,
            shape = AppShapes.chip
        )
    }
    Text(
        text = value.title,
        color = textColor,
        style = AppTypography.chipLabel,
        modifier = maybeBorder
            .defaultClickable {
                onClick(value)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
