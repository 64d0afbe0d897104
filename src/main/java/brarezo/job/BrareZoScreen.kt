/*
 * Renders a mood-picking screen from BrareZoViewModel's state flow. Until that state is non-null,
 * only the loading overlay is composed. After that, a column holds the pack selector and the mood
 * pager, a bottom-aligned box holds the message controls, and a sheet overlay lists friends to
 * send to. User actions go back to the view model through method references, and a value arriving
 * on the events flow pops the back stack. The local showSheet flag is set by the pick-to-send
 * callback and cleared only by the sheet's onClose callback.
 */
package brarezo.job

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.ui.textfield.OverlayBackground
import app.ui.textfield.blockTouches
import com.mivelio.feature.brareZo.ui.BrareZoViewModel
import com.mivelio.wory.R
import app.paywall7.AnimatedVisibilityDefault
import app.paywall7.FadeVisibilityFlag
import app.paywall7.LoadingOverlay
import evrivan.EvriVanSheet
import keyboard.keyboardVisibleAsState
import app.mood4.MoodPager
import app.mood4.PackRow as PackSelector
import app.mood4.showBrareZo
import androidx.navigation.NavController as k_2
import theme.colors.ColorScheme.ColorSchemes
import app.mood5.MoodUiModel

@Composable
fun BrareZoScreen(navController: k_2, viewModel: BrareZoViewModel) {
    // Remembered across recompositions; it is not reset after onSelected, so the sheet stays open
    // until onClose runs.
    var showSheet by remember { mutableStateOf(false) }

    val state by viewModel.state.collectAsState()

    // Composed before the early return below, so it is still emitted while state is null.
    LoadingOverlay(state == null)

    // Returning here skips every composable below until the first non-null state arrives.
    val brareZoState = state ?: return
    val keyboardController = LocalSoftwareKeyboardController.current
    val moodImageBackgroundColor = ColorSchemes.localColors.current.moodBackground

    val timedAction by viewModel.events.collectAsState()

    // One-shot event: consume it and leave the screen
    timedAction?.value?.let {
        // Clearing the holder's value during composition means later recompositions skip this
        // branch, so the pop is requested only for this one event.
        timedAction?.value = null
        // Keyed on the holder, so the effect launches once per distinct events value rather than
        // on every recomposition.
        LaunchedEffect(timedAction) {
            navController.popBackStack()
        }
    }

    val isKeyboardVisible by keyboardVisibleAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(top = 72.dp, bottom = 144.dp),
    ) {
        // Both this selector and the pager report page changes to onCurrentPackChanged, so both
        // follow the same selectedPackIndex.
        PackSelector(
            packIndex = brareZoState.selectedPackIndex,
            packs = brareZoState.packs,
            onPageChange = viewModel::onCurrentPackChanged,
        )
        // weight(1f) gives the pager whatever height is left in the padded column after the
        // selector.
        MoodPager(
            modifier = Modifier
                .weight(1f)
                .background(color = moodImageBackgroundColor),
            packIndex = brareZoState.selectedPackIndex,
            selectedMoodType = brareZoState.selectedMoodType,
            packs = brareZoState.packs,
            onPageChange = viewModel::onCurrentPackChanged,
            onMoodSelected = viewModel::onMoodSelected,
        )
    }
    // imePadding and BottomCenter alignment keep the message controls pinned just above the soft
    // keyboard when it is open.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        AnimatedVisibilityDefault(isKeyboardVisible)

        // selectedPack() throws if selectedMoodType has no entry for selectedPackIndex, so the
        // state must always keep that key filled.
        showBrareZo(
            visible = isKeyboardVisible,
            mood = MoodUiModel(
                brareZoState.selectedPack().moodImageRes,
                brareZoState.selectedPack().color
            ),
            onMessageChange = viewModel::onMessageChange,
            onSendAllClick = {
                viewModel.onMoodSend(friends = null)
            },
            onPickToSendClick = {
                keyboardController?.hide()
                showSheet = true
            }
        )
    }

    // The full-size box behind the sheet gets OverlayBackground and blockTouches, and bottom
    // alignment places the sheet at the screen's bottom edge.
    FadeVisibilityFlag(visible = showSheet) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(OverlayBackground)
                .blockTouches()
                .navigationBarsPadding(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Selecting friends sends to that list, whereas onSendAllClick above passes null
            // instead.
            EvriVanSheet(
                title = R.string.mood_picker_share_mood,
                onClose = { showSheet = false },
                onSelected = { friends ->
                    viewModel.onMoodSend(friends)
                }
            )
        }
    }
}
