/*
 * Renders the tab from the view model's state: nothing until a state exists, a list when it has
 * items, otherwise an empty-state screen themed from the state. It also consumes one-shot events,
 * passing sense results to the caller and answering navigation with onReset then onUnlockClick.
 */
package app.belvania

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.belvania.coroutines.BelvaNiaScreen
import app.ui.belvania.BelvaNiaList
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import theme.colors.ColorScheme

@Composable
fun BelvaNiaTab(
    viewModel: BelvaNiaTabViewModel,
    eventListener: BelvaNiaTabCallbacks,
    onSenseResult: (SenseResult) -> Unit
) {
    // A null state returns early, so no content is shown and no events are handled until the view
    // model emits one.
    val uiState = viewModel.state.collectAsState().value ?: return

    // One-shot events: the content is taken and cleared so it is handled only once
    val senseResultState = viewModel.events.collectAsState(null)
    val senseResultEvent = senseResultState.value
    val senseResult = senseResultEvent?.let { event -> event.value.also { event.value = null } }
    if (senseResult != null) {
        // Keyed on the event holder, so a new event restarts the effect while recompositions with
        // the same, already cleared holder skip it.
        LaunchedEffect(senseResultState.value) {
            onSenseResult(senseResult)
        }
    }

    val closeEventState = viewModel.navigation.collectAsState(null)
    val closeEventValue = closeEventState.value
    val closeEvent = closeEventValue?.let { event -> event.value.also { event.value = null } }
    if (closeEvent != null) {
        LaunchedEffect(closeEventState.value) {
            // Without purchases the sub-screens close and the paywall opens.
            eventListener.onReset()
            eventListener.onUnlockClick()
        }
    }

    if (uiState.list.isNotEmpty()) {
        BelvaNiaList(
            list = uiState.list,
            onAdd = { eventListener.onDeleteSense(null) },
            onEdit = { eventListener.onAddClick() },
            onClick = { _, sense -> viewModel.onSelect(sense) },
            onDelete = viewModel::onDelete
        )
    } else {
        // The state's theme is provided only around the empty-state screen; the list uses the
        // surrounding colors.
        CompositionLocalProvider(ColorScheme.localColors provides uiState.theme) {
            BelvaNiaScreen(
                onCreateSenseClick = { eventListener.onDeleteSense(null) }
            )
        }
    }
}
