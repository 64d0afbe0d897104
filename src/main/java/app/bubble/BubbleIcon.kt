/*
 * Shows a pill-shaped banner with an icon slot and a text line just below the status bar. The
 * banner slides down from above and fades in when `visible` becomes true, and reverses when it
 * becomes false. The caller supplies the icon as a composable lambda and the text as a string
 * resource id.
 */
package app.bubble

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.TextFieldTokens

@Composable
fun drawBubbleIcon(
    visible: Boolean,
    @StringRes textRes: Int,
    icon: @Composable () -> Unit
) {
    // statusBarsPadding keeps the banner clear of the status bar; `-it` makes it enter and exit by
    // its own full height above its final spot, on a stiffer spring (200) than the notification
    // bubble.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.statusBarsPadding(),
        enter = fadeIn() +
            slideInVertically(animationSpec = spring(stiffness = 200f), initialOffsetY = { -it }),
        exit = fadeOut() +
            slideOutVertically(animationSpec = spring(stiffness = 200f), targetOffsetY = { -it })
    ) {
        // Modifiers apply in order: the outer 48dp/16dp padding shrinks the banner, the height is
        // fixed at 76dp, the gradient fills that area, and the last padding insets the icon and
        // text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 16.dp)
                .height(76.dp)
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF3A3A3A), Color.Black),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    ),
                    shape = CircleShape
                )
                .padding(horizontal = 16.dp)
        ) {
            // The icon comes first, 8dp from the text because of spacedBy.
            icon()
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.fillMaxWidth(),
                style = AppTypography.captionLarge,
                color = TextFieldTokens.onSurface,
            )
        }
    }
}
