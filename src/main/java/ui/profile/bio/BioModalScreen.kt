/*
 * Shows the bio editing modal: MyBioModalScreen reads the view model's bio state and one-shot
 * events, then passes plain values and callbacks to bioModalContent, which lays out the sheet
 * header, a subtitle, the input field and a save button. Typing launches onBioChangeCoroutine to
 * replace the current bio while keeping originalBio. Saving turns on loading and launches
 * onSaveCoroutine. Nothing renders while the state is null. An emitted event pops the back stack,
 * and so does the sheet's close action.
 */
package ui.profile.bio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.textfield.PrimaryButton
import app.ui.textfield.AppTypography
import app.ui.textfield.ModalShape
import bio.BioInputField
import bio.BioSheetContent
import com.mivelio.wory.R
import com.mivelio.wory.ui.profile.bio.MyBioModalViewModel
import kotlinx.coroutines.launch
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun MyBioModalScreen(navController: NavController) {
    val viewModel: MyBioModalViewModel = hiltViewModel()
    // Recomposes whenever the state flow emits; the state is null until the view model provides
    // one.
    val state = viewModel.bioStateFlow.collectAsState().value
    if (state != null) {
        val event = viewModel.bioEventsFlow.collectAsState(initial = null)
        // Each event is consumed once: its content is taken and cleared
        val content = event.value?.let { current ->
            val pending = current.value
            // Clearing the wrapper during composition means a later recomposition with the same
            // wrapper finds null and does not navigate a second time.
            current.value = null
            pending
        }
        if (content != null) {
            // Navigation runs as an effect keyed on the event wrapper instead of directly during
            // composition.
            LaunchedEffect(event.value) { navController.popBackStack() }
        }
        bioModalContent(
            bio = state.bio,
            onBack = { navController.popBackStack() },
            onSave = if (state.originalBio != state.bio) {
                {
                    // Loading is switched on before the coroutine starts, and onSaveCoroutine
                    // switches it off at its end.
                    viewModel.notificationsManager.setLoading(true)
                    viewModel.viewModelScope.launch { viewModel.onSaveCoroutine() }
                }
            } else null,
            onBioChange = { bio -> viewModel.viewModelScope.launch { viewModel.onBioChangeCoroutine(bio) } }
        )
    }
}

@Composable
fun bioModalContent(
    bio: String,
    onBack: () -> Unit,
    onSave: (() -> Unit)?,
    onBioChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Bottom padding matches the navigation bar inset, which keeps the save button above the
    // system bar.
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val colors = ColorSchemes.localColors.current
    Column(
        modifier = modifier
            .background(colors.background, ModalShape)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = bottomInset),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BioSheetContent(
            onClose = onBack
        )
        // The width cap of 230.dp makes a long subtitle wrap onto centered lines.
        Text(
            text = stringResource(R.string.my_bio_subtitle),
            modifier = Modifier.widthIn(0.dp, 230.dp),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        BioInputField(bio, onBioChange, Modifier.padding(top = 24.dp))
        // A null onSave leaves the button without an action
        PrimaryButton(
            text = stringResource(R.string.my_bio_save),
            modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(),
            onClick = onSave)
    }
}
