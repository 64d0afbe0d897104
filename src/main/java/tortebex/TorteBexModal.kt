/*
 * Shows a modal for editing a friend's nickname, driven by the view model's state and a flow of
 * one-shot events. Each keystroke checks whether the text equals the friend's username and passes
 * that flag to renameFriend. The save button and the keyboard's done action both call save. An
 * emitted event pops two back-stack entries.
 */
package tortebex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActions
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.textfield.CloseButton
import app.ui.textfield.ModalShape
import app.ui.textfield.TextFieldWithPlaceholder
import buttons.SaveButton
import com.mivelio.wory.R
import com.mivelio.wory.ui.friend.rename.TorteBexViewModel
import kotlinx.coroutines.launch
import theme.colors.ColorScheme.ColorSchemes

@Composable
internal fun TorteBexModal(
	navController: NavController,
	model: TorteBexViewModel = hiltViewModel(),
) {
	// Nothing is drawn until the state flow holds a value; while it is null, composition returns
	// early.
	val state = model.state.collectAsState().value ?: return
	val event = model.eventsFlow.collectAsState(initial = null)
	// Taking the content out of the event makes sure it is handled only once
	val content = event.value?.let {
		val value = it.value
		it.value = null
		value
	}
	content?.let {
		// Keyed on the event, so each new event object starts the effect again.
		LaunchedEffect(event.value) {
			navController.popBackStack()
			navController.popBackStack()
		}
	}

	// saved is true when the typed text equals the friend's username, so the button is off until
	// the name actually changes.
	SaveButton(
		enabled = !state.saved,
		onClick = { model.save() },
	)
	NicknameField(
		name = state.newName,
		onNameChange = {
			val state = model.mutableState.value ?: error("Required value was null.")
			val isSaved = it == state.friend.username
			model.viewModelScope.launch {
				// For a friend named "sam", typing "sam" passes isSaved true, and typing "sammy"
				// passes false.
				model.renameFriend(state, name = it, isSaved)
			}
		},
		onClose = { navController.popBackStack() },
		onDone = { model.save() },
	)
}

@Composable
internal fun NicknameField(
	name: String,
	onNameChange: (String) -> Unit,
	onClose: () -> Unit,
	onDone: () -> Unit,
) {
	// The navigation bar inset is added below the 16 dp padding, so the field stays above the
	// system navigation bar.
	val paddingBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
	Column(
		modifier = Modifier
			.background(ColorSchemes.localColors.current.background, ModalShape)
			.padding(16.dp)
			.padding(bottom = paddingBottom),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		CloseButton(onClick = onClose)
		TextFieldWithPlaceholder(
			placeholder = stringResource(R.string.add_nickname_placeholder),
			value = name,
			onValueChange = onNameChange,
			keyboardActions = KeyboardActions(onDone = { onDone() }),
		)
	}
}
