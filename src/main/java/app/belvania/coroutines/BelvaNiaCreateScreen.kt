/*
 * Renders the multi-step sense creation flow and wires its callbacks to the view model.
 * BelvaNiaCreateScreen collects the view model's state and one-shot events, runs its load and
 * start effects, and passes state and handlers down to BelvaNiaCreateContent.
 * BelvaNiaCreateContent passes the same step value to a sense card and two further step screens.
 * Nothing is shown until the state flow holds a non-null value.
 */
package app.belvania.coroutines

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import app.belvania.BelvaNiaTabCallbacks
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel

@Composable
fun BelvaNiaCreateScreen(
    eventListener: BelvaNiaTabCallbacks,
    viewModel: BelvaNiaCreateViewModel,
    skipSavedId: Boolean,
    friendId: String,
    savedId: Int?
) {
    // Keyed on all three inputs, so the load reruns whenever any of them changes; when skipSavedId
    // is false, nothing is loaded.
    LaunchedEffect(skipSavedId, friendId, savedId) {
        if (skipSavedId) {
            viewModel.loadSense(friendId, savedId)
        }
    }
    // A null state returns before any later effect or UI, so start below is only launched once
    // state exists.
    val uiState = viewModel.state.collectAsState().value ?: return
    val event by viewModel.eventFlow.collectAsState(null)
    // Each event is handled once: its content is taken and cleared
    val content = event?.let { wrapper ->
        val value = wrapper.value
        // Clearing the wrapper means a later recomposition sees null and does not notify the
        // listener again.
        wrapper.value = null
        value
    }
    if (content != null) {
        LaunchedEffect(event) {
            eventListener.onSelectSense(savedId)
        }
    }
    // Back is intercepted only after the first step and moves back one step; at step 0 the system
    // handles it.
    BackHandler(uiState.step > 0, viewModel::previousStep)
    LaunchedEffect(Unit) {
        viewModel.start()
    }
    Box(contentAlignment = Alignment.BottomCenter) {
        BelvaNiaCreateContent(
            state = uiState,
            indexChanged = viewModel::indexChanged,
            onNextStepClick = viewModel::nextStep,
            onUnlockClick = {
                viewModel.subscriptionsAnalyticsEvents.setReferral("custom sense")
                eventListener.onUnlockClick()
            },
            onNameChange = viewModel::nameChanged,
            onMessageChange = viewModel::messageChanged,
            onSave = viewModel::save,
            onBackClick = viewModel::previousStep,
            onCloseClick = viewModel::close
        )
    }
}

@Composable
fun BelvaNiaCreateContent(
    state: BelvaNiaCreateState,
    indexChanged: (Int) -> Unit,
    onNextStepClick: () -> Unit,
    onUnlockClick: () -> Unit,
    onNameChange: (String) -> Unit,
    onMessageChange: (String) -> Unit,
    onSave: () -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // indexOfFirst yields -1 when no animation matches the selected sense.
    val index = state.animations.indexOfFirst { it.sense.value == state.selectedSense }
    SenseCard(
        step = state.step,
        animations = state.animations,
        selectedIndex = index,
        name = state.name ?: "",
        unlocked = state.unlocked,
        indexChanged = indexChanged,
        onCloseClick = onCloseClick,
        onNextStepClick = onNextStepClick,
        onUnlockClick = onUnlockClick
    )
    BelvaNiaCreate2Screen(
        step = state.step,
        name = state.name ?: "",
        nameChanged = onNameChange,
        onNextClick = onNextStepClick
    )
    BelvaNiaCreate3Screen(
        step = state.step,
        isEditing = state.id != null,
        message = state.message ?: "",
        messageChanged = onMessageChange,
        onSave = onSave,
        onBack = onBackClick,
        onClose = onCloseClick
    )
}
