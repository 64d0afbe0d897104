/*
 * Draws a fixed 132 by 80 dp cloud image tinted with the caller's background color, with a
 * centered message laid over it. The Box stacks its children in order, so the text is drawn on top
 * of the image.
 */
package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivelio.wory.R
import app.ui.textfield.AppTypography

@Composable
fun MoodCloudBanner(
    message: String,
    bgColor: Int,
    textColor: Int,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.size(132.dp, 80.dp),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the drawable to the full box without keeping its aspect ratio; a
        // null description leaves it out of accessibility reading.
        Image(
            painter = painterResource(id = R.drawable.ic_mood_cloud),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(Color(bgColor))
        )

        // 24dp horizontal padding leaves about 84dp of line width; lineHeight overrides the
        // typography style's own.
        Text(
            message,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = Color(textColor),
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            style = AppTypography.captionLarge
        )
    }
}
