/*
 * Shows a modal panel for sending a mood. It has a header with a close button, a title and the
 * mood's icon, then a message field capped at 24 characters with a live counter, then two send
 * buttons. The visible flag drives two things: a 300 ms fade of the background alpha, and the fade
 * of the header. The text field and the buttons stay composed and on screen even when visible is
 * false. The typed text lives in local remembered state, and each accepted edit is reported
 * through onMessageChange.
 */
package app.mood4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mood5.MoodUiModel
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.ModalShape
import app.ui.textfield.PrimaryButton
import app.ui.textfield.SurfaceButton
import app.ui.textfield.TextFieldWithPlaceholder
import app.ui.username.TintedIcon
import theme.colors.ColorScheme.ColorSchemes
import com.mivelio.wory.R
import kotlin.math.min

@Composable
public fun showBrareZo(
  visible: Boolean,
  onMessageChange: (String) -> Unit,
  mood: MoodUiModel,
  onSendAllClick: () -> Unit,
  onPickToSendClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  val keyboardController = LocalSoftwareKeyboardController.current
  // The message starts empty and is never seeded from a parameter, so the caller sees the text
  // only through onMessageChange.
  val message = remember { mutableStateOf("") }
  val colors = ColorSchemes.localColors.current
  // Alpha moves between 0 and 1 over 300 ms whenever visible changes, and it fades only the
  // panel's background colour.
  val alpha by animateFloatAsState(
    targetValue = if (visible) {
      1f
    } else {
      0f
    },
    animationSpec = tween(durationMillis = 300)
  )
  Column(modifier = modifier
    .background(colors.background.copy(alpha = alpha), shape = ModalShape)
    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp)
  ) {
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
      Column(verticalArrangement = Arrangement.spacedBy(16.dp)){
        Box(modifier = Modifier.fillMaxWidth()) {
          // Closing only hides the soft keyboard; the panel stays open until the caller sets
          // visible to false, and a null controller means nothing happens.
          CloseButton {
            keyboardController?.hide()
          }
          Text(
            text = stringResource(id = R.string.mood_picker2_title),
            modifier = Modifier.align(Alignment.Center),
            color = colors.textPrimary,
            style = AppTypography.headlineSmall,
          )
        }
        // The icon takes both its background colour and its tint from the mood's colour pair.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
          TintedIcon(
            iconRes = mood.imageRes, modifier = Modifier.size(106.dp),
            iconBackground = mood.color.color,
            iconTint = mood.color.eyesColor,
          )
        }
      }
    }
    Box(modifier = Modifier.fillMaxWidth()) {
      // Each edit is cut to its first 24 characters before it is stored, so a 30-character paste
      // keeps 24 and the callback receives the shortened text.
      TextFieldWithPlaceholder(
        modifier = Modifier.fillMaxWidth(),
        placeholder = stringResource(id = R.string.mood_picker_hint),
        value = message.value,
        onValueChange = {
          message.value = it.subSequence(0, min(it.length, 24)).toString()
          onMessageChange(message.value)
        }
      )
      // The counter reads the same state, so after typing "hello" it shows "5/24"; the 24 here has
      // to match the cap in the field.
      Text(
        text = "${message.value.length}/24",
        color = colors.textSecondary,
        style = AppTypography.captionSmall,
        modifier = Modifier.padding(top = 4.dp, end = 12.dp).align(Alignment.TopEnd)
      )
    }
    // Both buttons get a weight of 1, so they split the row width equally.
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)){
      // The interaction source is remembered so the button keeps the same one across
      // recompositions.
      val sendButtonInteractionSource = remember { MutableInteractionSource() }
      PrimaryButton(
        text = stringResource(id = R.string.mood_picker2_send),
        modifier = Modifier.weight(1f),
        minHeight = 56f,
        interactionSource = sendButtonInteractionSource,
        onClick = {
          onSendAllClick()
        },
      )
      SurfaceButton(
        text = stringResource(id = R.string.mood_picker2_send_to_person),
        modifier = Modifier.weight(1f),
        onClick = {
          onPickToSendClick()
        },
      )
    }

  }
}
