/*
 * Draws a speech bubble: a rounded, coloured column with a title and an optional subtitle, plus a
 * tail drawable tinted the same colour and pinned to its bottom-right. showNotification turns the
 * string ids of a BubbleNotificationData into remembered text during composition, then animates
 * drawBubble in or out depending on whether the notification is null. Because the remembered text
 * keeps its last value after the notification becomes null, the bubble still shows its old words
 * while the exit animation runs.
 */
package app.bubble

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.TextFieldTokens
import com.mivelio.wory.R

@Composable
fun drawBubble(
    title: String,
    modifier: Modifier = Modifier,
    subTitle: String? = null,
    bubbleColor: Color = TextFieldTokens.textFieldContainerColor,
    titleColor: Color = TextFieldTokens.onSurface,
    subTitleColor: Color = TextFieldTokens.onSurfaceBubbleSubtitle,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
        // Tints the tail drawable with the bubble colour (SRC_IN)
        val colorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BlendModeColorFilter exists only from API 29 (Q), so older devices take the
            // equivalent PorterDuff branch below.
            BlendModeColorFilter(bubbleColor.toArgb(), BlendMode.SRC_IN)
        } else {
            PorterDuffColorFilter(bubbleColor.toArgb(), PorterDuff.Mode.SRC_IN)
        }
        // Aligned to the Box's bottom end, the tail lands in the 11.5dp strip that the Column
        // leaves uncoloured below its background, 32dp in from the right edge.
        Image(
            painter = painterResource(R.drawable.bubble_tail),
            colorFilter = colorFilter.asComposeColorFilter(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 32.dp)
        )
        // The padding order matters: the first padding keeps the background clear of the bottom
        // 11.5dp, and the second is inner spacing around the text.
        Column(
            modifier = Modifier
                .padding(bottom = 11.5.dp)
                .background(bubbleColor, RoundedCornerShape(20.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Text(text = title, style = AppTypography.titleLarge, color = titleColor)
            // The second line is only composed when a subtitle is given.
            subTitle?.let {
                Text(
                    text = subTitle,
                    style = AppTypography.bodySmall,
                    color = subTitleColor
                )
            }
        }
    }
}

@Composable
fun showNotification(notification: BubbleNotificationData?) {
    // The remembered state outlives recompositions, so when the notification turns null the
    // updates below are skipped and the last text stays on screen while the bubble animates out.
    val title = remember { mutableStateOf("") }
    // The subtitle starts as an empty string rather than null, so it only becomes null once a
    // notification without a subtitle arrives.
    val subTitle = remember { mutableStateOf<String?>("") }

    // stringResource is itself composable, so the ids are resolved here during composition rather
    // than in a callback.
    notification?.let { title.value = stringResource(id = it.title) }
    notification?.let {
        subTitle.value = it.subTitle?.let { it1 -> stringResource(id = it1) }
    }

    // Stiffness 50 gives a slow, soft spring; an offset of `it` starts the bubble one full height
    // below its place, and it leaves the same way.
    AnimatedVisibility(
        visible = notification != null,
        enter = fadeIn(animationSpec = spring(stiffness = 50f)) +
            slideInVertically(animationSpec = spring(stiffness = 50f), initialOffsetY = { it }),
        exit = fadeOut(animationSpec = spring(stiffness = 50f)) +
            slideOutVertically(animationSpec = spring(stiffness = 50f), targetOffsetY = { it })
    ) {
        drawBubble(
            title = title.value,
            subTitle = subTitle.value,
            modifier = Modifier
                .offset(y = (-140).dp)
        )
    }
}
