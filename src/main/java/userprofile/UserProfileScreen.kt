/*
 * Renders the user profile from a flow of UserProfileScreenState exposed by the view model. It
 * logs a profile view on entry and turns the colour and bio taps into navigation.
 * UserProfileScreen collects the state, draws nothing until the first value arrives, and passes
 * the state plus two callbacks to the stateless UserProfileContent. The content switches between
 * values and share prompts for steps and heart rate based on the state's availability flags.
 */
package userprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.friends2.MoodCard
import app.profile.ui2.BioText
import app.profile.ui2.BpmWidget
import app.profile.ui2.CustomizeObiButton
import app.profile.ui2.ShareBpmButton
import app.profile.ui2.ShareStepsItem
import app.profile.ui2.StepsCount
import app.ui.textfield.defaultClickable
import app.ui.username.UsernameRow
import com.mivelio.wory.ui.profile.user.UserProfileViewModel

@Composable
fun UserProfileScreen(
    navController: NavController,
    viewModel: UserProfileViewModel
) {
    // This sits above the early return, so the view event fires once on entry even while the flow
    // has not emitted yet.
    LaunchedEffect(Unit) {
        viewModel.profileAnalyticsEvents.viewProfile()
    }
    // The collection starts from null. Until the first emission the function returns early and
    // nothing is shown.
    val state = viewModel.mappedProfileFlow.collectAsState(null).value ?: return
    UserProfileContent(
        state = state,
        onColorClick = { navController.navigate("pick_color") },
        onBioClick = { navController.navigate("profile/bio/{source}".replace("{source}", "profile")) }
    )
}

@Composable
fun UserProfileContent(
    state: UserProfileScreenState,
    onColorClick: () -> Unit,
    onBioClick: () -> Unit
) {
    // Box draws its children in order, so later children sit over earlier ones wherever they
    // overlap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 56.dp)
            .navigationBarsPadding()
    ) {
        // The offset lambda runs at layout with the current density. For example, at density 2.0
        // the value 3dp becomes 6px, giving IntOffset(0, 6).
        MoodCard(
            mood = state.mood,
            // Nudges the card 3dp down.
            modifier = Modifier.absoluteOffset { IntOffset(0, (-(-3).dp.toPx()).toInt()) }
        )
        UsernameRow(
            username = state.name,
            iconRes = state.mood.type.eyesColor,
            iconBackground = state.mood.color.color,
            iconTint = state.mood.color.eyesColor,
        )
        CustomizeObiButton(color = Color(state.mood.color.color), onClick = onColorClick)

        // The steps value is read only when available. Otherwise a share prompt replaces it.
        if (state.stepsAvailable) {
            StepsCount(steps = state.steps.value)
        } else {
            ShareStepsItem()
        }

        // The heart-rate value is shown only when available. Otherwise a share button is shown,
        // and the widget takes the mood colour.
        if (state.bpmAvailable) {
            BpmWidget(bpm = state.bpm.value, color = state.mood.color.color)
        } else {
            ShareBpmButton()
        }
        BioText(
            modifier = Modifier.defaultClickable(24f, onClick = onBioClick),
            bio = state.bio
        )
    }
}
