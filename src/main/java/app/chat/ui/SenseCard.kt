package app.chat.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import chat.items.ChatItem
import theme.colors.ColorScheme

/**
 * SenseCard - Renders a Group item: the received item, a dashed line and the sent item in one row.
 *
 * Supports two layout modes for the sent side:
 * 1. SentMood → mood/reaction sticker (cloud)
 * 2. SentSense → clickable bordered message with top border
 *
 * The dashed line is inset by 12dp at its start when the received item is a ReceivedSense
 * and at its end when the sent item is a SentSense.
 */
internal object SenseCard {

    @Composable
    internal fun renderSenseCard(
        model: ChatItem.Group,
        onSenseClick: (String) -> Unit,
    ) {
        // The 12dp insets apply only to sense items; for any other received or sent item the line
        // runs to that edge of the canvas.
        val receivedIndent = if (model.received is ChatItem.ReceivedSense) 12.dp else 0.dp
        val sentIndent = if (model.sent is ChatItem.SentSense) 12.dp else 0.dp
        val lineColor = ColorScheme.localColors.current.divider

        // Sent items other than SentMood or SentSense add nothing after the line, so the weighted
        // canvas reaches the row's end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Start context: received content
            SenseRouter.renderSense(
                model = model.received,
                onSenseClick = onSenseClick
            )

            // Dashed separator
            Canvas(modifier = Modifier.height(2.dp).weight(1f)) {
                // The pattern repeats every 8dp. The round caps add half the 2dp stroke to each
                // end of a dash, so a dash shows about 5dp long with about 3dp of gap.
                val dashWidth = 3.dp.toPx()
                val gapWidth = 5.dp.toPx()
                val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashWidth, gapWidth), 0f)

                // y = 1dp centres the 2dp stroke in the 2dp-high canvas. On a 100dp-wide canvas
                // with senses on both sides, the line runs from 12dp to 88dp.
                drawLine(
                    color = lineColor,
                    start = Offset(receivedIndent.toPx(), 1.dp.toPx()),
                    end = Offset(size.width - sentIndent.toPx(), 1.dp.toPx()),
                    strokeWidth = 2.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = pathEffect
                )
            }

            // End context: mood banner or sense response
            when (val sent = model.sent) {
                is ChatItem.SentMood ->
                    MoodCloudBanner(
                        message = sent.message,
                        bgColor = sent.cloudColor,
                        textColor = sent.textColor
                    )

                is ChatItem.SentSense ->
                    BorderedMessage(
                        text = sent.message,
                        bottomStart = -5f,
                        bgColor = sent.bubbleColor,
                        bgStrokeColor = sent.bubbleBorderColor,
                        textColor = sent.textColor,
                        isToCompanion = true,
                        modifier = Modifier.clickable {
                            // Only a SentSense is clickable here, and it reports its own id.
                            onSenseClick(model.sent.id)
                        }
                    )

                else -> {}
            }
        }
    }
}
