/*
 * Places the contents of a BoxWithConstraints from view model state. MilaDex gets a Hilt view
 * model, forwards the clicked friend to it, and collects its events and state. It hands only
 * non-null state to MilaDexContent. MilaDexContent turns the receiver's transform into a pixel
 * offset from the box's top center and places the mood card, username label, sense animation and a
 * small marker at that point. Back presses go to the view model, and each new event calls
 * onCloseClick once.
 */
package milaDex

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mivelio.feature.home.ui.toFriend.MilaDexViewModel
import app.ui.username.UsernameTag as SenseReceiverLabel
import androidx.compose.ui.draw.scale
import app.friends2.MoodCard
import app.friends2.MoodSection
import app.friends2.ToggleIndicator
import animation.SenseTransformation as AnimationTarget
import senseanimation.SenseAnimation
import app.friends.model.SelectedFriendWithSenseModel

@Composable
private fun MilaDexContent(
    boxScope: BoxWithConstraintsScope,
    state: MilaDexState,
    onPlayingChanged: (Boolean) -> Unit,
) {
    val density = LocalDensity.current
    val constraint = Alignment.TopCenter
    val senseReceiver = state.senseReceiver
    ToggleIndicator(
        state.isPlaying,
        Modifier.fillMaxSize()
    )
    with(boxScope) { MoodSection(state.userMoodUiModel) }
    // Box size is converted to pixels because absoluteOffset and IntOffset work in pixels, not dp.
    val totalWidth = with(density) { boxScope.maxWidth.toPx() }
    val totalHeight = with(density) { boxScope.maxHeight.toPx() }
    val labelOffset = with(density) { 79.dp.toPx() }
    val halfWidth = totalWidth / 2
    // Offsets are measured from the top center, so move the origin down to the middle of the box
    val ofUser = IntOffset(0, (totalHeight / 2.0f).toInt())
    // The receiver's position is relative to half of the box width
    val ofFriend = IntOffset(
        (senseReceiver.transform.x * halfWidth).toInt(),
        (halfWidth * senseReceiver.transform.y).toInt()
    )
    // Example: a 400x800 px box with transform (0.5, 0.25) gives ofUser (0, 400), ofFriend (100,
    // 50) and friendOffset (100, 450).
    val friendOffset = ofUser + ofFriend
    val friendScale = senseReceiver.transform.scale
    // The card is lifted 53 dp per unit of scale plus 48 dp above the friend point, which is 101
    // dp at scale 1.
    MoodCard(
        mood = senseReceiver.friend.mood,
        modifier = with(boxScope) { Modifier.align(constraint) }
            .absoluteOffset { friendOffset }
            .offset(0.dp, (-(53 * friendScale + 48)).dp)
    )
    // The label is lifted a fixed 79 dp and then scaled, while the card's lift grows with scale.
    SenseReceiverLabel(
        state.isPlaying,
        senseReceiver.friend.username,
        senseReceiver.moodResourceId,
        senseReceiver.friend.mood.color.color,
        senseReceiver.friend.mood.color.eyesColor,
        with(boxScope) { Modifier.align(constraint) }
            .absoluteOffset { friendOffset }
            .offset { IntOffset(0, -labelOffset.toInt()) }
            .scale(friendScale)
    )
    // A new key restarts the animation
    key(state.key) {
        // With friendOffset (100, 450) in an 800 px tall box, the target is (100, 50), relative to
        // the box middle.
        SenseAnimation(
            state.animationInfo,
            // Target y is measured from the middle of the box
            AnimationTarget(106, friendScale, friendOffset.x, (friendOffset.y - totalHeight / 2).toInt()),
            true,
            onPlayingChanged
        )
    }
    // A 10 dp red circle, aligned to the box center and moved by friendOffset.
    Canvas(
        with(boxScope) { Modifier.align(Alignment.Center) }
            .size(10.dp)
            .absoluteOffset { friendOffset },
        AnimationCanvasDrawer
    )
}

@Composable
internal fun BoxWithConstraintsScope.MilaDex(
    clickedFriend: SelectedFriendWithSenseModel,
    onCloseClick: () -> Unit,
) {
    val viewModel: MilaDexViewModel = hiltViewModel()

    // Collect events
    val closeEvent by viewModel.events.collectAsState(null)

    // Each close event is handled only once
    val event = closeEvent
    // Reads the value and clears it in the same pass, so a recomposition that sees the same event
    // object gets null and does not close again.
    val content = if (event != null) {
        val eventContent = event.value
        event.value = null
        eventContent
    } else {
        null
    }
    if (content != null) {
        // Keyed on the event, so onCloseClick runs once per new event object.
        LaunchedEffect(closeEvent) {
            onCloseClick.invoke()
        }
    }

    // Handles back pressure
    BackHandler(enabled = true) {
        // Back is always intercepted and routed to the view model instead of being handled by the
        // default dispatcher.
        viewModel.close()
    }

    // Send clicked friend
    LaunchedEffect(clickedFriend) {
        // Runs again whenever clickedFriend changes, because it is the effect key.
        viewModel.sendClickedFriend(clickedFriend)
    }

    // State
    val milaDexState by viewModel.uiState.collectAsState()

    // A null state, such as the one closeCoroutine emits, draws nothing below.
    val constraints = milaDexState ?: return

    MilaDexContent(
        boxScope = this,
        state = constraints,
        onPlayingChanged = { isPlaying ->
            viewModel.playingStateChanged(isPlaying)
        }
    )
}
