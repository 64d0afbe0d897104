/*
 * Draws a received message as a text bubble in the model's colors, with 32 dp end padding and no
 * full-width alignment wrapper.
 */
package app.chat.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.items.ChatItem.ReceivedMessage

@Composable
fun AvatarRow(model: ReceivedMessage) {
    TextMessage(
        bgColor = model.bubbleColor,
        bgStrokeColor = model.bubbleBorderColor,
        textColor = model.textColor,
        message = model.message,
        Modifier.padding(end = 32.dp),
    )
}
