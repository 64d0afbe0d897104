/*
 * Shows a sent mood as a cloud banner in the model's cloud and text colors, aligned to the top end
 * of a full-width row.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import chat.items.ChatItem.SentMood

@Composable
fun ProfileHeader(model: SentMood) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        MoodCloudBanner(
            message = model.message,
            bgColor = model.cloudColor,
            textColor = model.textColor
        )
    }
}
