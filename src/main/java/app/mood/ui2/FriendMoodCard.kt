/*
 * Shows a header card for a chat with a friend: a centred title, close and more buttons, two 4dp
 * progress bars and two clickable mood tags. Each mood's offset fraction is turned into a pixel
 * offset. That offset is animated and moves the mood tag sideways from the centre. The friend tag
 * moves left (negated target) and the user tag moves right. The same unanimated pixel offset also
 * sets the width of each progress bar. The friend bar is anchored at the start edge and the user
 * bar at the end edge.
 */
package app.mood.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.senseanimation.availableWidth
import app.chat.senseanimation.fractionOffset
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.MoreButton
import com.mivelio.domain.models.Mood
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun FriendMoodCard(
    friendName: String,
    userMood: Mood,
    userOffset: Float,
    friendMood: Mood,
    friendOffset: Float,
    onMoreClick: () -> Unit,
    onCloseClick: () -> Unit,
    onFriendMoodAnimation: () -> Unit,
    onUserMoodAnimation: () -> Unit,
) {
    // BoxWithConstraints supplies constraints.maxWidth, which the width and offset calculations
    // below use.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorSchemes.localColors.current.surface.copy(alpha = 0.75f))
            .padding(vertical = 8.dp),
    ) {
        val density = LocalDensity.current

        Text(
            text = stringResource(id = R.string.chat_title, friendName),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            color = ColorSchemes.localColors.current.onSurface,
            textAlign = TextAlign.Center,
            style = AppTypography.titleLarge,
        )

        CloseButton(
            modifier = Modifier.padding(start = 16.dp),
            onClick = onCloseClick
        )

        MoreButton(
            modifier = Modifier
                .padding(end = 16.dp)
                .align(Alignment.TopEnd),
            onClick = onMoreClick,
        )

        // Bar width in dp is (availableWidth − offsetPx) / density + 16dp, clamped at 0. For
        // example, with availableWidth 800, offset 200 and density 2, the width is 300dp + 16dp =
        // 316dp.
        val availableWidth = availableWidth(density, constraints.maxWidth)

        // user offset
        val userOffsetPx = fractionOffset(density, constraints.maxWidth, userOffset)
        // When userOffset changes, the float animates toward the new pixel target instead of
        // jumping to it.
        val userOffsetDpState = animateFloatAsState(
            targetValue = userOffsetPx,
        )

        // friend offset
        val friendOffsetPx = fractionOffset(density, constraints.maxWidth, friendOffset)
        // The target is negated so the friend tag moves left of centre while the user tag moves
        // right.
        val friendOffsetDpState = animateFloatAsState(
            targetValue = -friendOffsetPx,
        )

        // progress bar for friend
        Canvas(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = 70.dp)
                .size(
                    width = maxOf(((availableWidth - friendOffsetPx) / density.density).dp + 16.dp, 0.dp),
                    height = 4.dp,
                ),
            contentDescription = "friend progress",
            onDraw = DrawMoodDot(friendMood),
        )

        // progress bar for user
        Canvas(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 70.dp, end = 16.dp)
                .size(
                    width = maxOf(((availableWidth - userOffsetPx) / density.density).dp + 16.dp, 0.dp),
                    height = 4.dp,
                ),
            contentDescription = "user progress",
            onDraw = DrawUserMoodDot(userMood),
        )

        // friend mood tag
        val friendOffsetProvider = remember(friendOffsetDpState) {
            // The State object is remembered, so the lambda is built once. Reading the state
            // inside absoluteOffset's lambda picks up each animation frame during placement.
            FriendOffsetProvider(friendOffsetDpState)
        }
        // Both tags share TopCenter alignment and 48dp top padding, so only their horizontal
        // offsets separate them.
        moodTag(
            mood = friendMood,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 48.dp)
                .absoluteOffset(friendOffsetProvider),
            onClick = onFriendMoodAnimation,
        )

        // user mood tag
        val userOffsetProvider = remember(userOffsetDpState) {
            UserOffsetProvider(userOffsetDpState)
        }
        moodTag(
            mood = userMood,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 48.dp)
                .absoluteOffset(userOffsetProvider),
            onClick = onUserMoodAnimation,
        )
    }
}
