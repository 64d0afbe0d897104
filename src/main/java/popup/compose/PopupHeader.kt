/*
 * Draws a 56dp popup header: a back button, then a rounded progress bar that takes the rest of the
 * row and shows size as its progress.
 */
package popup.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.textfield.BackButton
import designsystem.Palette

@Composable
internal fun PopupHeader(size: Float, onBackClick: () -> Unit) {
    // Modifier order matters here. The 12dp sits outside the full width, and the later end padding
    // takes another 36dp from the right inside it, so the bar ends 48dp from the right edge.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(56.dp)
            .padding(end = 36.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton(onClick = onBackClick)
        LinearProgressIndicator(
            progress = size,
            modifier = Modifier.fillMaxWidth().clip(CircleShape),
            color = Palette.color0,
            backgroundColor = Palette.color3
        )
    }
}
