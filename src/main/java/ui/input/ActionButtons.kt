/*
 * Draws a clickable, bordered surface holding an optional icon stacked above a caption-styled
 * title. Background, border and text colors all come from the color scheme provided at the call
 * site.
 */
package ui.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import app.ui.textfield.IconButton
import theme.colors.ColorScheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null
) {
    // Read from a composition local, so the colors follow whichever scheme the nearest provider
    // supplies.
    val colors = ColorScheme.ColorSchemes.localColors.current
    val border = BorderStroke(1.dp, colors.buttonBorder)

    // The Surface overload that takes onClick is experimental Material API, which is why the
    // function opts in.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDimens.iconSizeLarge,
        color = colors.buttonBackground,
        border = border
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // With no icon, both the icon and its 16dp spacer are skipped, so the title sits
            // directly under the top padding.
            icon?.let {
                IconButton(icon = it)
                Spacer(Modifier.height(16.dp))
            }
            Text(
                text = title,
                style = AppTypography.captionEmphasis,
                color = colors.buttonText
            )
        }
    }
}
