/*
 * Shows an animation sent by a friend as an overlay inside a constrained box. AnimationFromFriend
 * gets a Hilt view model, loads the friend by id, forwards touch events and back presses to it,
 * and renders its state through AnimationInfoCard. The card places the sender's mood card and
 * username relative to the box center, shows the pager until the state is finished, and fades a
 * reply button in and out. AnimationViewPager keeps a non-scrollable title pager in step with the
 * state index and plays the selected item through AnimationPlayback. Back presses, the close
 * button and a reply all call model.close, and the host's onCloseClick runs when eventFlow
 * delivers an event whose content is still set.
 */
package feature.home.animation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.friends.model.FriendAnimation as Friend
import app.friends.model.UserStatus
import app.friends2.MoodCard
import app.friends2.MoodSection
import app.friends2.ReplyButton
import app.friends2.ToggleIndicator
import app.home.lottie.UserSenseAnimation
import animation.SenseTransformation
import app.util.rememberTouchEventEmitter as rememberMotionEventSource
import app.ui.textfield.CloseButton
import app.ui.textfield.AppTypography
import theme.colors.ColorScheme.ColorSchemes
import app.ui.username.UsernameTag as UsernameRow
import app.util.collectAsStateCompat
import app.util.collectStateAsStateCompat
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.collectLatest
import java.util.concurrent.TimeUnit

@Composable
fun BoxWithConstraintsScope.AnimationFromFriend(
    friendId: String,
    onReplyClick: (UserStatus) -> Unit,
    onCloseClick: () -> Unit,
) {

    // The view model is scoped to the nearest ViewModelStoreOwner, so its state outlives
    // recomposition.
    val model: AnimationFromFriendViewModel = hiltViewModel()

    // the close event is handled once: its content is cleared after it has been read
    val closeEvent by collectAsStateCompat(model.eventFlow, null, null)
    // The content is read and cleared in one step, so only the first composition that sees a given
    // event gets non-null content and starts the effect below.
    val closeContent = closeEvent?.let { event ->
        val content = event.content
        event.content = null
        content
    }
    if (closeContent != null) {
        // Keyed on the event object, so a new close event starts a new effect while recompositions
        // with the same event do not rerun it.
        LaunchedEffect(closeEvent) {
            onCloseClick()
        }
    }
    // The handler is always enabled, so back presses go through the view model instead of straight
    // to the host.
    BackHandler(true, model::close)

    // Keyed on friendId, so the friend reloads only when the id changes, not on every
    // recomposition.
    LaunchedEffect(friendId) {
        model.loadFriend(friendId)
    }

    // Until the state is non-null, nothing below is drawn, including the close button.
    val animationFromFriendState = collectStateAsStateCompat(model.state).value ?: return

    ToggleIndicator(animationFromFriendState.indicatorVisible, Modifier.fillMaxSize())

    // forward motion events to the view model
    val motionEventSource = rememberMotionEventSource()

    // The Unit key starts one collector for the lifetime of this composition; collectLatest
    // cancels handling of an event if a newer one arrives first.
    LaunchedEffect(Unit) {
        motionEventSource.touchEvents().collectLatest { event ->
            model.touchEvent(event)
        }
    }

    // A reply passes the sender's id with true to the host and then closes through the view model.
    AnimationInfoCard(
        state = animationFromFriendState,
        onAnimationPlayingStateChange = model::playingStateChanged,
        onReplyClick = {
            onReplyClick(
                UserStatus(animationFromFriendState.senseSender.friend.id, true)
            )
            model.close()
        }
    )

    // Drawn last, so it sits above the card in the box.
    CloseButton(
        Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        onClick = model::close
    )
}

@Composable
fun BoxWithConstraintsScope.AnimationInfoCard(
    state: AnimationFromFriendState,
    onAnimationPlayingStateChange: (Boolean) -> Unit,
    onReplyClick: () -> Unit,
) {
    val senseSender = state.senseSender

    MoodSection(state.profile)

    // Both the mood card and the username add this value, so they slide together, over 330 ms
    // after a 30 ms delay.
    val animatedOffset by animateIntAsState(state.offsetY, tween(330, 30))

    val density = LocalDensity.current
    val maxWidthPx = with(density) { maxWidth.toPx() }
    val maxHeightPx = with(density) { maxHeight.toPx() }
    val avatarOffsetPx = with(density) { 79.dp.toPx() }
    val halfWidth = maxWidthPx / 2
    // The horizontal origin is 0 because the elements below are aligned TopCenter. For a 400×800
    // px box with transform x = 0.5 and y = -0.25, halfWidth is 200 and senseOffset is (100, 350),
    // because both axes are scaled by half the width.
    val center = IntOffset(0, (maxHeightPx / 2).toInt())
    // the sender's position is given in fractions of half the width, relative to the center
    val senseOffset = center + IntOffset(
        (senseSender.transform.x * halfWidth).toInt(),
        (halfWidth * senseSender.transform.y).toInt()
    )

    // The upward shift grows with the sender's scale: at scale 1 it is 53 + 48 = 101 dp above the
    // sender point.
    MoodCard(
        senseSender.friend.mood,
        Modifier
            .align(Alignment.TopCenter)
            .absoluteOffset { senseOffset }
            .offset(0.dp, -(53 * senseSender.transform.scale + 48).dp)
            .offset { IntOffset(0, animatedOffset) }
    )

    val aboutUser = senseSender.friend
    // The username is lifted 79 dp above the sender point. It is scaled after all offsets, so the
    // scale does not change its position.
    UsernameRow(
        false,
        aboutUser.username,
        senseSender.moodResourceId,
        aboutUser.mood.color.color,
        aboutUser.mood.color.eyesColor,
        Modifier
            .align(Alignment.TopCenter)
            .absoluteOffset { senseOffset }
            .offset { IntOffset(0, -avatarOffsetPx.toInt()) }
            .offset { IntOffset(0, animatedOffset) }
            .scale(state.senseSender.transform.scale)
    )

    // The pager leaves composition once the state is finished, and its playback stops with it.
    if (!state.isFinished) {
        AnimationViewPager(
            state.animationPlaying,
            state.animationItems,
            state.index,
            onAnimationPlayingStateChange
        )
    }

    // The reply button fades in after a 100 ms delay and fades out with the default tween.
    AnimatedVisibility(
        visible = state.replyVisible,
        modifier = Modifier
            .align(Alignment.Center)
            .offset(0.dp, 31.dp),
        enter = fadeIn(tween(delayMillis = 100)),
        exit = fadeOut(tween()),
    ) {
        Column { ReplyButton(onClick = onReplyClick) }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun BoxWithConstraintsScope.AnimationViewPager(
    animationPlaying: Boolean,
    animationItems: List<Friend>,
    index: Int,
    onAnimationPlayingStateChange: (animationPlaying: Boolean) -> Unit,
) {

    val pagerState = rememberPagerState()

    // The page is driven only by index, since user scrolling is disabled, and the jump is not
    // animated.
    if (index != pagerState.currentPage) {
        LaunchedEffect(index) {
            pagerState.scrollToPage(index)
        }
    }

    val colors = ColorSchemes.localColors.current

    // Newlines in titles become spaces so each title reads as one line in the 56 dp strip.
    HorizontalPager(
        count = animationItems.size,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colors.cardBackground),
        state = pagerState,
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
    ) { page ->
        Text(
            text = animationItems[page]
                .sense
                .title
                .replace("\n", " "),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 56.dp),
            color = colors.text,
            textAlign = TextAlign.Center,
            style = AppTypography.labelSmall.copy(lineHeight = 16.sp),
        )
    }

    // The indicator sits at 66 dp from the top, 10 dp below the 56 dp pager strip.
    HorizontalPagerIndicator(
        pagerState = pagerState,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 66.dp),
        activeColor = colors.activeIndicator,
        inactiveColor = colors.inactiveIndicator,
    )

    Box(Modifier.fillMaxSize()) {
        // key(index) discards the previous playback when the index changes, so each item starts
        // fresh. The index must lie within animationItems.
        key(index) {
            AnimationPlayback(
                animationInfo = animationItems[index]
                    .animationInfo,
                startTimeMillis = TimeUnit.SECONDS.toMillis(
                    animationItems[index].startTime
                ),
                animationPlaying = animationPlaying,
                onAnimationPlayingStateChange = onAnimationPlayingStateChange
            )
        }
    }
}


@Composable
fun AnimationPlayback(
    animationInfo: AnimationInfo,
    startTimeMillis: Long,
    animationPlaying: Boolean,
    onAnimationPlayingStateChange: (animationPlaying: Boolean) -> Unit,
) {
    // The density scope is needed to convert 10.dp to pixels for the transformation.
    with(LocalDensity.current) {
        UserSenseAnimation(
            animationInfo = animationInfo,
            durationMs = startTimeMillis,
            isPlaying = animationPlaying,
            transformation = SenseTransformation(134, 1f, 0, 10.dp.toPx().toInt()),
            animationPlayingCallback = onAnimationPlayingStateChange
        )
    }
}
