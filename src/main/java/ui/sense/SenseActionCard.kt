/*
 * Draws sense action tiles and an animated sense bar. A tile is a tinted, optionally rotated
 * rectangle under centred text, with an optional hold label and an optional delete icon. Two flags
 * act on it separately: dimmed or a config-disabled action halves the tile's alpha, while the
 * disabled parameter adds a dark overlay through withDimming and forces the delete icon to show.
 * The bar variant animates a fill fraction between 0 and 1 whenever highlighted changes and blends
 * the bar's colour by that fraction.
 */
package ui.sense

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivelio.wory.R
import model.SenseActionConfig
import ui.sense.model.SenseActionModel
import app.ui.textfield.AppTypography
import theme.HoldLabelColor
import app.ui.textfield.defaultClickable

@Composable
fun SenseAction(
    config: SenseActionConfig,
    modifier: Modifier = Modifier,
    dimmed: Boolean = false,
    onClick: () -> Unit = {},
    disabled: Boolean = false
) {
    // Only the alpha changes: an opaque colour drawn at 0.5 alpha lets the dimming overlay and the
    // parent show through.
    val actualColor = if (dimmed || !config.enabled) config.color.copy(alpha = 0.5f) else config.color
    val isProtectedCategoryDisabled = disabled

    Box(
        modifier = modifier
            .size(width = config.horizontalPadding.dp, height = config.verticalPadding.dp)
            .withDimming(isProtectedCategoryDisabled),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .size(width = config.canvasHorizontalPadding.dp, height = config.canvasVerticalPadding.dp)
        ) {
            // rotate takes degrees and pivots on the canvas centre by default, so the rectangle
            // turns in place.
            rotate(config.rotation) {
                drawRect(color = actualColor)
            }
        }
        // Hold actions stack the hold label under the text; other actions show the text alone.
        if (config.isHoldAction) {
            Column(
                modifier = Modifier.withDimming(isProtectedCategoryDisabled),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = config.text,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    style = AppTypography.bodyMedium
                )
                Text(
                    text = stringResource(R.string.sense_action_hold),
                    color = HoldLabelColor,
                    textAlign = TextAlign.Center,
                    style = AppTypography.overlineSmall
                )
            }
        } else {
            Text(
                text = config.text,
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                style = AppTypography.bodyMedium
            )
        }
        // onClick is wired only to this icon, so the tile itself does not respond to taps.
        if (isProtectedCategoryDisabled || config.showDelete) {
            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "delete",
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp)
                    .background(config.iconColor, config.iconShape)
                    .defaultClickable( onClick)
            )
        }

    }
}

/**
 * The overlay is a background, so it sits behind the content. On a tile it is applied to both the
 * Box and the Column, which darkens the text area twice.
 */
fun Modifier.withDimming(enabled: Boolean): Modifier =
    if (enabled) {
        this.background(Color.Black.copy(alpha = 0.2f), shape = RectangleShape)
    } else this

/** A sense bar of the onboarding's picker: its title over a bar that fills to the finish colour while highlighted. */
@Composable
fun SenseAction(model: SenseActionModel, modifier: Modifier = Modifier, highlighted: Boolean) {
    // The duration in milliseconds is 1000 divided by animationSpeed, for example 500 ms at speed
    // 2, and any fractional part is dropped by toInt.
    val fill by animateFloatAsState(if (highlighted) 1f else 0f, tween((1000 / model.animationSpeed).toInt()), label = "bar")
    // offset moves the bar only when drawn, so the space it takes in the layout stays where it
    // was.
    Column(modifier.offset(y = model.absoluteOffsetY.dp).padding(bottom = model.bottomPadding.dp)) {
        Text(model.title, style = AppTypography.bodySmall, color = Color.White, modifier = Modifier.padding(horizontal = model.sidePadding.dp))
        // At fill 0.5 the bar is halfway between the start and finish colours.
        Box(Modifier.size(width = model.size.dp, height = model.barHeight.dp).background(lerp(model.barStartColor, model.barFinishColor, fill)))
    }
}
