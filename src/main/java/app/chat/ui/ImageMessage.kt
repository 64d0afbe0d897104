package app.chat.ui

import androidx.compose.runtime.Composable
import chat.items.ChatItem

/**
 * ImageMessage - Renders a received mood as a cloud banner
 */
internal object ImageMessage {
    
    @Composable
    internal fun renderImageMessage(
        model: ChatItem.ReceivedMood,
    ) {
        // This is the same cloud banner a sent mood uses, filled from the received item's colours.
        MoodCloudBanner(
            message = model.message,
            bgColor = model.cloudColor,
            textColor = model.textColor
        )
    }
}
