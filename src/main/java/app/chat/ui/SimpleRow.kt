/*
 * Renders a sent message as a text bubble aligned to the top end of a full-width row.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.items.ChatItem.SentMessage

@Composable
fun SimpleRow(model: SentMessage) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        // The 32 dp start padding mirrors the end padding in AvatarRow, so sent and received
        // bubbles leave the gap on opposite sides.
        TextMessage(
            bgColor = model.bubbleColor,
            bgStrokeColor = model.bubbleBorderColor,
            textColor = model.textColor,
            message = model.message,
            Modifier.padding(start = 32.dp),
        )
    }
}
