/*
 * Draws a bar pinned to the screen's bottom: the picked mood's image, a field for a message to the
 * friend, and a send button. The caller owns the message text. The field shows message and reports
 * each edit through onMessageChange, and the button only calls onSendMood, so sending reads
 * whatever text the caller holds.
 */
package app.chat.mood

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.PrimaryButton
import app.ui.textfield.TextFieldWithPlaceholder
import com.mivelio.feature.brareZo.ui.uiModel.SelectedMoodUiModel
import com.mivelio.wory.R

/** The bar under the mood picker: the picked mood, a message to [friendName] and the send button. */
@Composable
fun LoadingOverlay(
    friendName: String,
    message: String,
    onMessageChange: (String) -> Unit,
    mood: SelectedMoodUiModel,
    onSendMood: () -> Unit,
) {
    // Fills the screen and pads for the navigation bar and the keyboard, so the bar rises above
    // the IME when it opens.
    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().imePadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The mood's id is a string resource, used here as the image's content description.
            Image(painterResource(mood.image), stringResource(mood.id), Modifier.size(48.dp))
            // Weight 1 gives the field whatever width the image and the button leave.
            TextFieldWithPlaceholder(
                value = message,
                placeholder = stringResource(R.string.chat_mood_message_hint, friendName),
                modifier = Modifier.weight(1f),
                onValueChange = onMessageChange,
            )
            // Enabled at all times; this bar does not check for an empty message.
            PrimaryButton(text = stringResource(R.string.chat_mood_send), onClick = onSendMood)
        }
    }
}
