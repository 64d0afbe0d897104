/*
 * Draws one decorative, themed dot pattern that fills its parent.
 */
package app.paywall7

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

/** The dotted pattern behind a page, in the theme's pattern colour. */
@Composable
fun DrawBackgroundDots() {
    // Crop scales the drawable to cover the whole area and trims the overflow, and SrcIn keeps
    // only the drawable's alpha, so the dots take patternColor in any theme; the null description
    // keeps the image out of accessibility.
    Image(
        painter = painterResource(id = R.drawable.bg_dots_small),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(ColorSchemes.localColors.current.patternColor, BlendMode.SrcIn)
    )
}
