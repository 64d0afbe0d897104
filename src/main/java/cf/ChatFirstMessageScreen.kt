/*
 * Shows the screen for writing a first chat message. A stateful entry point reads state from a
 * Hilt view model and hands plain values and callbacks to a stateless layout. Until the state
 * exists, Placeholder is told it is missing and no content is built. Typing and tapping a hint
 * each launch a coroutine in the view model scope that copies the current state and emits the
 * changed copy. Submitting is offered only while the message is not empty.
 */
package cf

import app.flow.ChoiceList
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.mivelio.wory.R
import com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel
import ui.chat.hint.ChatHintUiModel
import kotlinx.coroutines.launch
import theme.colors.ColorScheme
import app.paywall7.Placeholder
import chatmessages.ChatHint
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.LimitedTextEdit
import app.ui.textfield.PrimaryButton

@Composable
internal fun FirstMessageScreen(navController: NavController) {
    with(
        hiltViewModel<ChatFirstMessageViewModel>()
    ) {
        // Reads the view model's state; the UI recomposes each time it changes.
        val state by uiState.collectAsState()
        Placeholder(state == null)
        // A hint is marked selected when it equals the stored selection, which is rebuilt from the
        // tapped hint's title and message.
        state?.let { s ->
            FirstMessageContent(
                message = s.message,
                onTextChanged = { newText ->
                    viewModelScope.launch {
                        // Reads the latest state at the moment the coroutine runs rather than the
                        // captured s, so edits made in between are kept; it throws if the state is
                        // null then.
                        val current = checkNotNull(mutableUiState.value)
                        mutableUiState.emit(current.copy(message = newText))
                    }
                },
                hints = s.hints.map { h -> ChatHintUiModel(h.title, h.message, h == s.selected) },
                onItemSelected = {
                    viewModelScope.launch {
                        // Choosing a hint also overwrites any typed text with that hint's message,
                        // so the text field and submit check follow the choice.
                        val current = checkNotNull(mutableUiState.value)
                        mutableUiState.emit(
                            current.copy(
                                selected = ChatHint(title = it.title, message = it.message),
                                message = it.message,
                            )
                        )
                    }
                },
                isSubmitEnabled = s.message.isNotEmpty(),
                onSubmitClick = { onSubmitClick() },
                onBackClick = { navController.popBackStack() },
            )
        }
    }
}

@Composable
private fun FirstMessageContent(
    message: String,
    onTextChanged: (String) -> Unit,
    hints: List<ChatHintUiModel>,
    onItemSelected: (ChatHintUiModel) -> Unit,
    isSubmitEnabled: Boolean,
    onSubmitClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val localColors = ColorScheme.localColors.current
    Column(
        modifier = Modifier
            .background(localColors.background)
            .systemBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The Box lets the close button and the title overlap, so the title is centered across the
        // full width rather than beside the button.
        Box(modifier = Modifier.fillMaxWidth()) {
            CloseButton(onClick = onBackClick)
            Text(
                text = stringResource(R.string.chat_first_message_title),
                modifier = Modifier.align(Alignment.Center),
                color = localColors.primaryText,
                textAlign = TextAlign.Center,
                style = AppTypography.titleLarge,
            )
        }
        Text(
            text = stringResource(R.string.chat_first_message_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = localColors.secondaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.bodySmall,
        )
        ChoiceList(
            items = hints,
            onClick = onItemSelected,
        )
        // The field shows only the value held in state and passes edits back up, with a limit of
        // 80 given to LimitedTextEdit.
        LimitedTextEdit(
            placeholder = stringResource(R.string.chat_first_message_hint),
            value = message,
            limitLength = 80,
            modifier = Modifier.fillMaxWidth(),
            onValueChange = onTextChanged,
        )

        // While the message is empty, PrimaryButton gets null instead of the submit callback.
        PrimaryButton(
            text = stringResource(R.string.chat_first_message_button),
            modifier = Modifier.fillMaxWidth(),
            onClick = if (isSubmitEnabled) onSubmitClick else null,
        )
    }
}
