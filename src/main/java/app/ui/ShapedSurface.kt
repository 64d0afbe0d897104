/*
 * Wraps a LoadingOverlay in an inset surface box and shows the overlay while loading is true.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.paywall7.LoadingOverlay
import app.ui.textfield.ButtonDimens
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun ShapedContent(
    loading: Boolean,
    shape: Shape,
    modifier: Modifier,
) {
    val colors = ColorSchemes.localColors.current
    // The surface background always uses ButtonDimens.iconSizeLarge. The shape parameter goes only
    // to the overlay, and modifier has no default, so every caller must pass one.
    Box(
        modifier = modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp)
            .background(
                color = colors.surfaceColor,
                shape = ButtonDimens.iconSizeLarge
            ),
    ) {
        LoadingOverlay(
            visible = loading,
            shape = shape,
        )
    }
}
