/*
 * Shows a friend's profile screen. The entry composable starts loading the friend into the view
 * model's state and calls its analytics hook. It draws content only once that state is non-null.
 * The content stacks a mood card, a username row, optional steps and heart-rate widgets, an
 * ask-mood button and the bio in one centered box.
 */
package friendprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import mood.AskMoodWidget
import com.mivelio.feature.askMood.ui.AskMoodViewModel
import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
import kotlinx.coroutines.launch
import app.friends2.MoodCard
import app.ui.textfield.AppColors
import app.ui.username.UsernameRow
import util.toDisplayTextOrNull
import app.profile.ui2.BioText
import app.profile.ui2.BpmWidget
import app.profile.ui2.StepsCount

@Composable
internal fun FriendProfile(
    friendId: String,
    viewModel: FriendProfileViewModel,
    askMoodViewModel: AskMoodViewModel
) {
    // Keyed on Unit, so this runs once while the call stays in composition; a new friendId does
    // not restart loading. The job runs in this effect's scope, so it is cancelled when the call
    // leaves composition and started again when it re-enters.
    LaunchedEffect(Unit) {
        launch { loadFriendProfile(viewModel, friendId) }
        // This runs right after the loader is launched, without waiting for it, because launch
        // returns at once.
        viewModel.analyticsEvents.viewPartnersScreen()
    }
    // Nothing is drawn while the collected state is null. The ask-mood callback uses the loaded
    // friend's id, not the friendId parameter.
    viewModel.state.collectAsState().value?.let { friendProfile ->
        FriendProfileContent(
            state = friendProfile,
            onAskMood = { askMoodViewModel.askMood(friendProfile.id) }
        )
    }
}

@Composable
internal fun FriendProfileContent(state: FriendProfileState, onAskMood: () -> Unit) {
    // Box stacks its children on top of each other and centers them. Only AskMoodWidget is moved,
    // to the bottom center.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .padding(top = 86.dp)
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        MoodCard(
            mood = state.mood,
            modifier = Modifier.absoluteOffset { IntOffset(0, (-(-3).dp.toPx()).toInt()) }
        )
        UsernameRow(
            username = state.name,
            iconRes = state.moodImageRes,
            iconBackground = state.mood.color.color,
            iconTint = state.mood.color.eyesColor
        )
        // The steps and heart-rate widgets appear only when the friend has those values.
        state.steps?.let { steps -> StepsCount(steps = steps.value) }
        state.bpm?.let { bpm -> BpmWidget(bpm = bpm.value, color = state.mood.color.color) }
        AskMoodWidget(
            onAskMood = onAskMood,
            moodColor = AppColors.primary,
            shadowColor = AppColors.onPrimary,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp)
        )
        // The bio is drawn only when toDisplayTextOrNull gives a non-null result.
        state.bio.toDisplayTextOrNull()?.let { bio -> BioText(bio = bio) }
    }
}
