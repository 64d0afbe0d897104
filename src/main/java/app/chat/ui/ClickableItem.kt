/*
 * Shows a sent item as a bordered bubble at the top end of a full-width row, and reports the
 * item's id to the caller when tapped.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import chat.items.ChatItem.SentSense

@Composable
fun ClickableItem(model: SentSense, onClick: (String) -> Unit) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        // The clickable modifier goes to the bubble rather than the Box, and bottomStart of -5f is
        // passed through unchanged.
        BorderedMessage(
            text = model.message,
            bottomStart = -5f,
            bgColor = model.bubbleColor,
            bgStrokeColor = model.bubbleBorderColor,
            textColor = model.textColor,
            true,
            modifier = Modifier.clickable { onClick(model.id) },
        )
    }
}
