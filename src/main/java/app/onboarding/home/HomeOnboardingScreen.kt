/*
 * Renders the home onboarding sequence: the screen composable reads state from a Hilt-provided
 * view model and hands it to a content composable, which shows or hides each overlay using that
 * overlay's own flag and state from HomeOnbordingState.
 */
package app.onboarding.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel

@Composable
fun HomeOnboardingContent(
    state: HomeOnbordingState,
    onFinish: () -> Unit
) {
    // Only the home content and the mood page receive onFinish, as their close click handler.
    showHomeContent(
        show = state.homeVisible,
        state = state.homePageState,
        animationInfo = state.animationInfo,
        onCloseClick = onFinish
    )
    AnimatedMoodPage(
        visible = state.moodPageVisible,
        state = state.moodPageState,
        onCloseClick = onFinish
    )
    MoodSelectedNotificationVisibility(
        visible = state.moodSelectedNotificationVisible,
        state = state.moodSelectedNotificationState
    )
    AnimatedCalsaTo(
        visible = state.calsaToVisible,
        senses = state.sensePack,
        state = state.calsaToState
    )
    HugNotificationVisibility(
        visible = state.senseSentNotificationVisible,
        state = state.senseSentNotificationState
    )
    showWelcomeBubble(
        visible = state.welcomeBubbleVisible,
        userName = state.username
    )
}

@Composable
fun HomeOnboardingScreen() {
    val viewModel: HomeOnbordingViewModel = hiltViewModel()
    // A null state returns early, so nothing is drawn until the view model emits its first value;
    // each later value recomposes the screen.
    val state = viewModel.uiState.collectAsState().value ?: return
    HomeOnboardingContent(
        state = state,
        onFinish = viewModel::finishAnimation
    )
}
