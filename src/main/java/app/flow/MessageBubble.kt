/*
 * Draws a chat bubble as a Box of stacked layers: a small tail image, the base text bubble, an
 * optional offset copy of the text when highlighted, and an optional count badge. Colours arrive
 * as ARGB Ints and are wrapped in Color. isOutgoing picks the top corner that holds the tail,
 * mirrors the tail, and puts the badge in the opposite corner. isHighlighted moves the tail and
 * badge so they clear the overlay.
 */
package app.flow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import com.mivelio.wory.R

@Composable
internal fun MessageBubble(
    message: String,
    isOutgoing: Boolean,
    isHighlighted: Boolean,
    textColor: Int,
    bubbleColor: Int,
    highlightColor: Int,
    accentColor: Int,
    count: Int,
    modifier: Modifier = Modifier,
) {
    // Only highlighted incoming bubbles move the tail 8dp further from its corner; every other
    // combination uses 24dp.
    val tailPadding = if (isHighlighted && !isOutgoing) {
        32.dp
    } else {
        24.dp
    }
    Box(modifier) {
        // The 8dp tail starts 2dp from the top, so it spans 2dp to 10dp. The base bubble starts
        // 9dp down, so the two overlap by 1dp and meet with no gap.
        Image(
            painter = painterResource(R.drawable.ic_bubble_tail),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = tailPadding)
                .padding(top = 2.dp)
                .size(8.dp)
                // Mirror the tail when the bubble is not outgoing
                .scale(scaleX = if (isOutgoing) 1f else -1f, scaleY = 1f)
                .align(if (isOutgoing) Alignment.TopStart else Alignment.TopEnd),
            colorFilter = ColorFilter.tint(Color(bubbleColor)),
        )
        // widthIn applies inside the 12dp padding, so the coloured bubble is 104dp to 184dp wide.
        // Longer messages wrap to at most two lines.
        Text(
            text = message,
            color = Color(textColor),
            style = AppTypography.captionEmphasis,
            textAlign = TextAlign.Center,
            maxLines = 2,
            modifier = Modifier
                .padding(top = 9.dp)
                .background(Color(bubbleColor), AppShapes.bubble)
                .padding(all = 12.dp)
                .widthIn(
                    min = 80.dp,
                    max = 160.dp,
                ),
        )
        if (isHighlighted) {
            // The highlight copy is drawn over the base bubble, shifted 8dp toward the start and
            // 14dp down. That puts it 5dp below the base bubble, so the base shows behind it under
            // the 2dp onPrimary outline.
            Text(
                text = message,
                color = Color(highlightColor),
                style = AppTypography.captionEmphasis,
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier
                    .padding(start = 8.dp, top = 14.dp)
                    .background(Color(accentColor), AppShapes.bubble)
                    .border(2.dp, AppColors.onPrimary, AppShapes.bubble)
                    .padding(all = 12.dp)
                    .widthIn(
                        min = 80.dp,
                        max = 160.dp,
                    ),
            )
        }
        // Zero or negative counts show no badge. Padding comes before size and background, so it
        // only moves the 20dp badge. For example, a highlighted incoming bubble places it 16dp
        // from the start edge and 6dp down.
        if (count > 0) {
            val countTop = if (isHighlighted) 6.dp else 0.dp
            val countHorizontal = if (isHighlighted && !isOutgoing) 16.dp else 8.dp
            Text(
                text = count.toString(),
                color = AppColors.onPrimary,
                style = AppTypography.labelMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(if (isOutgoing) Alignment.TopEnd else Alignment.TopStart)
                    .padding(start = countHorizontal, top = countTop, end = countHorizontal)
                    .size(20.dp, 20.dp)
                    .background(Color(0xFFF9200D), AppShapes.bubble)
                    .padding(all = 2.dp)
            )
        }
    }
}
