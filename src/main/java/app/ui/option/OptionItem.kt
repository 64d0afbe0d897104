/*
 * Draws one tappable tile for a GenderUiModel, where the selected flag picks the background,
 * content and border colours and a tap hands the same model back through onClick. The caller
 * therefore decides which tile is selected and must pass a new flag to change it. The label comes
 * from the model's string resource, and an icon is drawn above it only when the model has one.
 */
package app.ui.option

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import gender.GenderUiModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OptionItem(
    selected: Boolean,
    value: GenderUiModel,
    onClick: (GenderUiModel) -> Unit
) {
    // Selected and unselected tiles differ only in these three colours; shape, size and text style
    // stay the same.
    val color = if (selected) AppColors.selectedBackground else Color.White
    val contentColor = if (selected) AppColors.selectedContent else AppColors.content
    val borderColor = if (selected) AppColors.selectedBorder else AppColors.border

    Surface(
        onClick = {
            onClick(value)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        shape = AppShapes.option,
        color = color,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Column {
            // The resolved title is also the icon's content description, so screen readers hear
            // the same label as the text.
            val title = stringResource(value.title)

            // With a null icon only the text is drawn.
            value.icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = title,
                    tint = contentColor
                )
            }

            Text(
                text = title,
                color = contentColor,
                style = AppTypography.labelMedium
            )
        }
    }
}
