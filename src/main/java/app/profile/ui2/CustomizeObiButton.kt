/*
 * Draws a 137dp circular clickable button made of a tinted background drawable, layered twice,
 * with an uppercased label centered over it. The caller supplies the tint color and the click
 * handler. The position comes from the shared Dimens center offset passed to offsetBy, and the
 * label color comes from the current theme colors.
 */
package app.profile.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import app.profile.ui.OffsetConstants as Dimens
import modifiers.offsetBy
import app.ui.textfield.AppTypography as Typography
import theme.colors.ColorScheme

/**
 * The opt-in covers Material's experimental API, which includes the Surface overload that takes
 * onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomizeObiButton(color: Color, onClick: () -> Unit) {
    val colors = ColorScheme.localColors.current

    // CircleShape clips the Surface content and its click ripple to a circle inside the fixed
    // 137dp square.
    Surface(
        onClick = onClick,
        modifier = Modifier.size(137.dp).offsetBy(Dimens.centerOffset.x, Dimens.centerOffset.y),
        shape = CircleShape
    ) {
        // SrcIn keeps only the drawable's opaque shape and paints it entirely in the given color,
        // so the asset's own colors never show.
        Image(
            painter = painterResource(id = R.drawable.bg_customize_obi),
            colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
            contentDescription = null
        )

        // This draws the same tinted drawable again, inset by 1dp on every side and drawn over the
        // first layer.
        Image(
            painter = painterResource(id = R.drawable.bg_customize_obi),
            colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
            contentDescription = null,
            modifier = Modifier.padding(1.dp)
        )

        // fillMaxSize makes the Box cover the whole Surface, so Center puts the label in the
        // middle of the circle.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.customize_obi).uppercase(),
                color = colors.buttonText,
                style = Typography.labelMediumEmphasis,
                textAlign = TextAlign.Center
            )
        }
    }
}
