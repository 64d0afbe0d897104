/*
 * Renders a mood's message as a label drawn over a tinted cloud image. MoodCard stops when the
 * mood has no message. Otherwise it wraps the message, text color and cloud resource in a
 * CloudMessage and passes those values, plus the mood's tint, to MoodChip. MoodChip paints the
 * cloud as the box background and centers the label on it.
 */
package app.friends2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.textfield.AppTypography
import com.mivelio.domain.models.CloudMessage
import com.mivelio.domain.models.Mood

/**
 * The padding parameter sets the maximum width in dp, not a padding. Height is fixed at 56 dp, and
 * the label is limited to two lines.
 */
@Composable
fun MoodChip(
    iconRes: Int,
    textColor: Int,
    label: String,
    padding: Int,
    tint: Int,
    modifier: Modifier = Modifier
) {
    val painter = painterResource(id = iconRes)

    // The tinted cloud image is drawn behind the label
    Box(
        modifier = modifier
            .height(56.dp)
            .widthIn(min = 0.dp, max = padding.dp)
            .paint(
                painter = painter,
                sizeToIntrinsics = true,
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(color = Color(tint))
            )
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // These 16 dp insets add to the box's own 16 dp horizontal padding, so the label sits 32
        // dp in from each edge of the cloud.
        Text(
            text = label,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = Color(textColor),
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            maxLines = 2,
            style = AppTypography.captionLarge
        )
    }
}

@Composable
fun MoodCard(mood: Mood, modifier: Modifier = Modifier) {
    val message = mood.moodMessage
    // A null or empty message draws nothing at all, rather than an empty cloud.
    if (message.isNullOrEmpty()) return

    val cloud = CloudMessage(message, mood.color.messageTextColor, mood.color.messageCloudRes)
    // Passing 112 caps the cloud at 112 dp wide.
    MoodChip(
        iconRes = cloud.cloudRes,
        textColor = cloud.messageTextColor,
        label = cloud.message,
        padding = 112,
        tint = mood.color.color,
        modifier = modifier
    )
}
