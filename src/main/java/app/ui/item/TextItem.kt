/*
 * Shows plain body text in the scheme's bodyText color with bodyLarge style.
 */
package app.ui.item

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import model.ItemModels
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun TextItem(value: ItemModels.Text) {
    // Only horizontal padding is applied, unlike the 4dp vertical padding of the other rows.
    Text(
        value.text,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ColorSchemes.localColors.current.bodyText,
        style = AppTypography.bodyLarge,
    )
}
