/*
 * Draws a fixed-size chat card whose background rectangle is rotated by a given angle while the
 * centered caption stays upright. Colors arrive as ARGB ints, and the drawing lambda is remembered
 * so it is rebuilt only when a value it reads changes.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.colors.ColorScheme.ColorSchemes
import app.ui.textfield.AppTypography

@Composable
fun BorderedMessage(
    text: String,
    bottomStart: Float,
    bgColor: Int,
    bgStrokeColor: Int,
    textColor: Int,
    isToCompanion: Boolean,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // A 2dp stroke in pixels for the current screen, e.g. 6px at density 3.
    val strokeWidth = with(density) { 2.dp.toPx() }

    // Companion messages ignore textColor and use the theme's message text color.
    val textMessageColor = if (!isToCompanion) {
        Color(textColor)
    } else {
        ColorSchemes.localColors.current.messageTextColor
    }

    // Padding comes before drawBehind, so drawing covers only the inner 118 by 68 dp, turned by
    // bottomStart degrees around its center.
    Box(
        modifier = modifier
            .size(122.dp, 72.dp)
            .padding(all = 2.dp)
            .drawBehind(
                remember<DrawScope.() -> Unit>(bottomStart, isToCompanion, bgColor, strokeWidth, bgStrokeColor) {
                    {
                        // Rotated background; companion messages get only an outline
                        rotate(bottomStart) {
                            // Here bgColor becomes the outline color and bgStrokeColor goes
                            // unused.
                            if (isToCompanion) {
                                drawRect(
                                    color = Color(bgColor),
                                    style = Stroke(width = strokeWidth)
                                )
                            } else {
                                // The fill is drawn first so the outline stays on top.
                                drawRect(color = Color(bgColor))
                                drawRect(
                                    color = Color(bgStrokeColor),
                                    style = Stroke(width = strokeWidth)
                                )
                            }
                        }
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {

        // The text sits outside drawBehind, so the Box centers it and it is not rotated.
        Text(
            text = text,
            color = textMessageColor,
            textAlign = TextAlign.Center,
            style = AppTypography.captionLarge,
        )


    }
}
