/*
 * Draws the decorative round_blur drawable, sized and placed only by the caller's modifier.
 */
package app.profile.ui2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.mivelio.wory.R

@Composable
fun BlurIcon(
    modifier: Modifier = Modifier,
    tint: Color? = null
) {
    Image(
        painter = painterResource(R.drawable.round_blur),
        contentDescription = null,
        modifier = modifier,
        colorFilter = tint?.let {
            // SrcIn recolors the drawable's shape with the tint, and a null tint leaves its own
            // colors.
            ColorFilter.tint(it, BlendMode.SrcIn)
        }
    )
}
