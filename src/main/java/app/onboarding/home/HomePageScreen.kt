/*
 * Draws the onboarding home page from a HomePageState: a background, the user's own row, two
 * animated blur circles, a bubble notification, a skip label, and the other user's tag. While
 * playSense is true, it also draws a sense animation aimed at that tag. showHomeContent is the
 * public entry point and composes HomeContent only when show is true. One pixel offset, built from
 * 120dp and 175dp at the current density, places the other tag, the second blur circle and the
 * animation target together.
 */
package app.onboarding.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.wory.R
import app.bubble.drawTail as HomeBackground
import app.bubble.showNotification as BubbleNotification
import app.profile.ui2.BlurIcon as BlurCircle
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import app.ui.username.UsernameRow
import app.ui.username.UsernameTag
import animation.SenseTransformation as SenseAnimationParams
import senseanimation.SenseAnimation as TintedIcon

@Composable
private fun HomeContent(
    state: HomePageState,
    animationInfo: AnimationInfo,
    onCloseClick: () -> Unit
) {
    val usernameMeString = stringResource(id = R.string.onboarding_home_me)
    val usernameOtherString = stringResource(id = R.string.onboarding_home_other)
    val homeRow1State = state
    // Drawn first inside the composable, so the background sits under everything composed after
    // it.
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
    )
    HomeBackground()
    Box(modifier = Modifier.fillMaxSize()) {
        UsernameRow(
            username = usernameMeString,
            iconRes = homeRow1State.meMood,
            iconBackground = 0xFFFFDD4D.toInt(),
            iconTint = 0xFF000000.toInt()
        )

        // Position of the other user's tag, in pixels
        val density = LocalDensity.current
        // For example, at density 2.0 this is IntOffset(240, 350), and toInt drops any fractional
        // pixel.
        val otherOffset = with(density) {
            IntOffset(120.dp.toPx().toInt(), 175.dp.toPx().toInt())
        }

        AnimatedVisibility(
            visible = homeRow1State.meBlurVisible,
            enter = fadeIn() + scaleIn(initialScale = 5f),
            exit = fadeOut() + scaleOut()
        ) {
            BlurCircle(modifier = Modifier.scale(3f))
        }
        // The slide starts the circle shifted back by the same offset it is placed at, so it
        // starts at the top-left origin and travels to the other user's tag.
        AnimatedVisibility(
            visible = homeRow1State.otherBlurVisible,
            enter = fadeIn() + scaleIn(initialScale = 5f) + slideIn { -otherOffset },
            exit = fadeOut() + scaleOut() + slideOut { -otherOffset }
        ) {
            // remember is keyed on otherOffset, so the same OffsetLambda is reused across
            // recompositions until the offset changes.
            BlurCircle(
                modifier = Modifier
                    .absoluteOffset(remember(otherOffset) { OffsetLambda(otherOffset) })
                    .scale(3f)
            )
        }

        BubbleNotification(notification = homeRow1State.bubbleData)

        val skipButtonText = stringResource(id = R.string.onborading_skip)
        Text(
            text = skipButtonText,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(24.dp)
                .defaultClickable { onCloseClick.invoke() },
            color = AppColors.textSecondary,
            style = AppTypography.bodySmall
        )
        // Uses the same otherOffset as the second blur circle and the sense target, so all three
        // line up.
        UsernameTag(
            homeRow1State.playSense,
            username = usernameOtherString,
            iconRes = R.drawable.mood_ok,
            iconBackground = 0xFF7F7BDB.toInt(),
            iconTint = 0xFF000000.toInt(),
            modifier = Modifier.absoluteOffset { otherOffset }
        )
        // The animation exists only while playSense is true; isPlaying is fixed to true and its
        // playback callback does nothing.
        if (homeRow1State.playSense) {
            TintedIcon(
                animationInfo = animationInfo,
                target = SenseAnimationParams(106, 1f, otherOffset.x, otherOffset.y),
                isPlaying = true,
                onPlayingChanged = BooleanIgnoringLambda
            )
        }
    }
}

@Composable
fun showHomeContent(
    show: Boolean,
    state: HomePageState,
    animationInfo: AnimationInfo,
    onCloseClick: () -> Unit
) {
    // When show is false, nothing on this page is composed.
    if (show) HomeContent(state, animationInfo, onCloseClick)
}
