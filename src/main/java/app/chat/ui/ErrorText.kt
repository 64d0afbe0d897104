/*
 * Shows a chat date divider's date as a full-width, centered, dark gray caption.
 */
package app.chat.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import chat.items.ChatItem
import formatting.toDisplayText
import app.ui.textfield.AppTypography

@Composable
fun ErrorText(
    chatMessage: ChatItem.DateDivider
) {
    val context = LocalContext.current
    // Turning the date into text needs the current Android Context, which is read from the
    // composition.
    val text = chatMessage.date.toDisplayText(context = context)

    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF3F3F3F),
        textAlign = TextAlign.Center,
        style = AppTypography.captionLarge,
    )
}
