/*
 * Renders a picker for sending a mood to a friend. ChatBrareZoScreen gets a Hilt view model and
 * collects its state and event flows. It shows a placeholder while the state is null, then draws
 * ChatBrareZoContent and LoadingOverlay from that state, passing user actions back to view model
 * methods. Inside the content, PackRow and MoodPager read the same selectedPackIndex and report
 * page changes through the same callback, so the two stay in step. A non-null event value pops the
 * back stack.
 */
package app.chat.mood

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.mood5.MoodTypeUiModel
import com.mivelio.feature.brareZo.ui.uiModel.SelectedMoodUiModel
import com.mivelio.wory.R
import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel
import app.mood4.MoodPager
import app.mood4.PackRow
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import theme.colors.ColorScheme.ColorSchemes
import app.paywall7.Placeholder

@Composable
fun ChatBrareZoContent(
    state: ChatBrareZoState,
    onCurrentPackChanged: (Int) -> Unit,
    onMoodSelected: (MoodTypeUiModel) -> Unit,
    onBackClick: () -> Unit
) {
    val colors = ColorSchemes.localColors.current
    // The 144dp bottom padding keeps the column's content out of the bottom 144dp of the screen
    // area.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(bottom = 144.dp),
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 16.dp),
        ) {
            CloseButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = onBackClick,
            )
            Text(
                text = stringResource(R.string.chat_mood_picker_title),
                modifier = Modifier.align(Alignment.Center),
                color = colors.primaryText,
                style = AppTypography.titleLarge,
            )
        }

        // Swiping here or in the pager below calls onCurrentPackChanged, which updates the shared
        // index that both read.
        PackRow(
            packIndex = state.selectedPackIndex,
            packs = state.packs,
            onPageChange = onCurrentPackChanged,
        )

        MoodPager(
            packIndex = state.selectedPackIndex,
            selectedMoodType = state.selectedMoodType,
            packs = state.packs,
            onPageChange = onCurrentPackChanged,
            onMoodSelected = onMoodSelected,
            modifier = Modifier.weight(1f).background(colors.background),
        )
    }
}

@Composable
fun ChatBrareZoScreen(navController: NavController) {
    val viewModel = hiltViewModel<ChatBrareZoViewModel>()
    // collectAsState() with no initial value reads the current flow value, and the null checks
    // below treat null as not loaded yet.
    val state = viewModel.state.collectAsState().value
    val event = viewModel.eventFlow.collectAsState(initial = null).value
    // The event is consumed before reacting so it is handled only once
    event?.value?.let {
        event.value = null
        // Keyed on the event object, so recompositions with that same object do not launch the pop
        // again.
        LaunchedEffect(event) {
            navController.popBackStack()
        }
    }

    // Placeholder receives only the flag, so it decides itself what to show while loading.
    Placeholder(state == null)

    if (state != null) {
        ChatBrareZoContent(
            state = state,
            onCurrentPackChanged = viewModel::onCurrentPackChanged,
            onMoodSelected = viewModel::onMoodSelected,
            onBackClick = { navController.popBackStack() },
        )

        // selectedMood() throws if the current pack has no chosen mood, so the state must always
        // hold an entry for selectedPackIndex.
        LoadingOverlay(
            friendName = state.friend.username,
            message = state.message,
            onMessageChange = viewModel::onMessageChange,
            mood = SelectedMoodUiModel(state.selectedMood().label, state.selectedMood().moodImageRes),
            onSendMood = viewModel::onSendMood,
        )
    }
}
