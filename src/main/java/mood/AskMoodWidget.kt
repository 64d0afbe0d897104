/*
 * Draws a 103 dp tappable badge that asks the user for their mood. A blurred icon at 35% of the
 * box sits behind an uppercased caption in the mood color. The caller supplies the tap action and
 * the shadow color for the blurred border.
 */
package mood

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.profile.ui2.BlurIcon
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import app.util.blurBorder
import com.mivelio.wory.R
import modifiers.fraction
import res.btr
import widget.Label

@Composable
fun AskMoodWidget(
    onAskMood: () -> Unit,
    moodColor: Color,
    shadowColor: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .size(103.dp)
            .defaultClickable(onAskMood)
            .blurBorder(103.dp / 2, shadowColor, 8.dp)

    ) {

        BlurIcon(
            modifier = Modifier.fillMaxSize().fraction(0.35f)
        )


        // Two lines and 8 dp of side padding keep the caption within the badge width.
        Label(
            text = R.string.sense_ask_mood.btr().uppercase(),
            color = moodColor,
            style = AppTypography.captionLarge.copy(textAlign = TextAlign.Center),
            modifier = Modifier.padding(horizontal = 8.dp),
            maxLines = 2,
        )
    }
}
