/*
 * Draws a reply icon centered in its column, with a caption above it; the icon and caption color
 * come from the current color scheme.
 */
package app.friends2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun ColumnScope.ReplyButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Reading the scheme through current ties the icon and caption color to whatever scheme is in
    // effect where the button is composed.
    val colors = ColorSchemes.localColors.current

    Box(
        modifier = modifier
            .size(140.dp)
            .align(Alignment.CenterHorizontally)
    ) {
        // The scale comes after clickable and size, so only the drawing grows: 78 dp × 1.8 is
        // about 140 dp, which fills the outer box. Taps are still caught only in the unscaled 78
        // dp area.
        Image(
            painter = painterResource(colors.replyIcon),
            contentDescription = null,
            modifier = Modifier
                .size(78.dp)
                .defaultClickable { onClick() }
                .align(Alignment.Center)
                .scale(1.8f)
        )

        // The caption is centered and then moved 56 dp up, so it sits over the upper part of the
        // enlarged icon.
        Text(
            text = stringResource(R.string.home_reply),
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = 0.dp, y = (-56).dp),
            color = colors.replyTextColor,
            style = AppTypography.bodyLarge.copy(textAlign = TextAlign.Center)
        )
    }
}
