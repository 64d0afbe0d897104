/*
 * Builds the onboarding mood screen entirely from MoodPageState: AnimatedMoodPage slides MoodPage
 * in from and out to the bottom, and MoodPage stacks a close button, title, description, pack row,
 * a pager of mood grids and a send button. Every callback except close is empty, so the
 * highlighted pack, selected mood and button press follow the state rather than taps.
 */
package app.onboarding.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mood4.MoodGrid
import app.mood4.PackRow
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import com.mivelio.wory.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay

@Composable
fun AnimatedMoodPage(
    visible: Boolean,
    state: MoodPageState,
    onCloseClick: () -> Unit = {},
) {
    // Offsets of { it } use the content's full height, so the page enters from just below the
    // bottom edge and leaves the same way.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(animationSpec = slideAnimationSpec, initialOffsetY = { it }),
        exit = slideOutVertically(animationSpec = slideAnimationSpec, targetOffsetY = { it }),
    ) {
        MoodPage(
            state = state,
            onCloseClick = onCloseClick
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MoodPage(
    state: MoodPageState,
    onCloseClick: () -> Unit,
) {
    val moodTitle = stringResource(R.string.onboarding_home_bubble_title_i_feel)
    val moodDescription = stringResource(R.string.onboarding_mood_duration)
    // Starts on page 1, then the effect below animates to selectedPackIndex on first composition,
    // so with the default index 0 the pager visibly scrolls from page 1 to page 0, and again on
    // every later index change.
    val pagerState = rememberPagerState(1)
    val buttonInteractionSource = remember { MutableInteractionSource() }
    // Shows a short press on the send button while the state is marked as pressed.
    LaunchedEffect(state.pressed) {
        if(state.pressed){
            // Release carries this same Press object so the interaction source can pair and end
            // it; the 400 ms delay keeps the pressed look visible between them. The effect reruns
            // only when pressed changes, so staying true shows one press.
            val pressInteraction = PressInteraction.Press(Offset(0.5f, 0.5f))
            buttonInteractionSource.emit(pressInteraction)
            delay(400L)
            buttonInteractionSource.emit(PressInteraction.Release(pressInteraction))
        }
    }
    LaunchedEffect(state.selectedPackIndex) {
        pagerState.animateScrollToPage(state.selectedPackIndex)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        CloseButton(
            modifier = Modifier
                .align(Alignment.End)
                .padding(16.dp),
            onClick = onCloseClick
        )
        Text(
            text = moodTitle,
            style = AppTypography.titleLarge,
            color = AppColors.textPrimary,
            modifier = Modifier.padding(top = 32.dp)
        )
        Text(
            text = moodDescription,
            style = AppTypography.bodySmall,
            color = AppColors.textSecondary,
        )
        // The page-change callback is ignored; the highlighted pack comes only from
        // selectedPackIndex.
        PackRow(
            packIndex = state.selectedPackIndex,
            packs = state.packs,
            onPageChange = {}
        )
        // weight(1f) gives the pager all height left between the fixed items above and the button
        // below.
        HorizontalPager(
            count = state.packs.size,
            modifier = Modifier.weight(1f),
            state = pagerState,
        ) {
            val pack = state.packs[it]
            MoodGrid(
                moodTypes = pack.moodTypes,
                selectedMoodType = pack.moodTypes[state.selectedMoodIndex],
                onMoodSelected = {}
            )
        }
        // Shares buttonInteractionSource with the pressed effect above, which is how the
        // state-driven press appears here; the click itself does nothing.
        PrimaryButton(
            stringResource(R.string.onboarding_send_mood),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            56f,
            interactionSource = buttonInteractionSource,
            null,
            onClick = {},
        )
    }
}
