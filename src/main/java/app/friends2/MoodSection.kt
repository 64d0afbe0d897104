/*
 * Draws the user's own mood inside a Box. It shows a centred username row with the "me" label and
 * the mood icon, plus a mood card placed above it.
 */
package app.friends2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.friends.model.UserMoodUiModel
import app.ui.username.UsernameRow
import com.mivelio.wory.R

@Composable
fun BoxScope.MoodSection(
    model: UserMoodUiModel,
    onClick: (() -> Unit)? = null
) {
    // The icon is hidden while the mood animation plays, and the colours come from the profile's
    // mood.
    UsernameRow(
        username = stringResource(R.string.me),
        iconRes = model.moodResourceId,
        iconBackground = model.profile.mood.color.color,
        iconTint = model.profile.mood.color.eyesColor,
        modifier = Modifier.align(Alignment.Center),
        hideIcon = model.animationPlaying,
        onClick = onClick
    )
    // The offset converts -83dp to pixels at layout time and truncates the result; at density 2.0
    // the card moves 166 px up.
    MoodCard(
        mood = model.profile.mood,
        modifier = Modifier
            .align(Alignment.Center)
            .offset { IntOffset(0, (-83.dp.toPx()).toInt()) }
    )
}
