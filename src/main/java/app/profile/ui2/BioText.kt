/*
 * Shows the profile bio as centered caption text pinned to the bottom-end corner of the enclosing
 * Box, inside a dashed rounded border. The border is drawn behind the text between two 16dp
 * paddings, so it sits 16dp in from the box corner and 16dp out from the text.
 */
package app.profile.ui2

import android.graphics.DashPathEffect
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toComposePathEffect as asComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import theme.colors.ColorScheme

@Composable
fun BoxScope.BioText(
    bio: String,
    modifier: Modifier = Modifier
) {
    val colors = ColorScheme.localColors.current
    // widthIn with a minimum of 166dp applies inside both paddings, so a short bio still gets a
    // frame at least 166dp plus 32dp wide.
    Text(
        text = bio,
        color = colors.textSecondary,
        style = AppTypography.captionLarge,
        textAlign = TextAlign.Center,
        modifier = modifier
            .align(Alignment.BottomEnd)
            .padding(16.dp)
            // Dashed rounded border around the bio text
            .drawBehind {
                // Dashes are 5dp on and 5dp off with a phase of 0, stroked 1dp wide with round
                // caps. Every length, including the 16dp corner radius, is turned into pixels
                // here, so the frame scales with screen density.
                drawRoundRect(
                    color = colors.divider,
                    cornerRadius = CornerRadius(16.dp.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        cap = StrokeCap.Round,
                        pathEffect = DashPathEffect(
                            floatArrayOf(
                                5.dp.toPx(),
                                5.dp.toPx()
                            ), 0f
                        ).asComposePathEffect()
                    )
                )
            }
            .padding(16.dp)
            .widthIn(min = 166.dp)
    )
}
