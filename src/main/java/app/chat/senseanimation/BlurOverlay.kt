/*
 * Draws a 400dp overlay under the status bar: a tinted blur image, the sense name, and two mood
 * signs whose place, size and stacking follow the given SenseAnimationState2. Each state change
 * sets new targets that the animate*AsState calls move toward, so the signs slide and grow between
 * the Initial, Open and Play layouts. In Initial, a sign's distance from the centre comes from
 * fractionOffset, which uses availableWidth to turn a fraction into pixels. In the two Play states
 * the matching sign is left out and the sense animation player is drawn instead.
 */
package app.chat.senseanimation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.mivelio.wory.R
import kotlin.math.roundToInt
import animation.SenseTransformation as SenseAnimationConfig
import senseanimation.SenseAnimation as SenseAnimationPlayer
import app.ui.username.TintedIcon as SignAnimation
import app.ui.textfield.AppTypography
import theme.colors.ColorScheme

/**
 * action runs when the blur image is tapped. onAnimationPlayingStateChange is handed only to the
 * player, which is composed only in the PlayFromUser and PlayFromFriend states.
 */
@Composable
fun showBlurOverlay(
    state: SenseAnimationState2,
    onAnimationPlayingStateChange: (Boolean) -> Unit,
    action: () -> Unit = NoOpAction
) {
    val colorScheme = ColorScheme.localColors.current

    BoxWithConstraints(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(400.dp),
        contentAlignment = Alignment.Center
    ) {
        // zIndex -100 keeps the image under the title and both signs. The tint mixes the theme
        // background over the blur at 75% alpha.
        Image(
            painter = painterResource(R.drawable.blur),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(-100f)
                .align(Alignment.TopCenter)
                .height(400.dp)
                .scale(1.2f)
                .offset(y = (-24).dp)
                .clickable { action() },
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(colorScheme.backgroundColor.copy(alpha = 0.75f))
        )
        Text(
            text = state.senseName,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 12.dp),
            color = colorScheme.textColor,
            style = AppTypography.titleLarge,
        )

        // constraints.maxWidth is already in pixels, so it goes straight to fractionOffset without
        // a dp conversion.
        val width = constraints.maxWidth
        val density = LocalDensity.current

        // Target position and size of the left sign (x in px, y and size in dp)
        val leftOffsetXTarget = when (state) {
            is SenseAnimationState2.Initial -> -density.fractionOffset(width, state.friendDistance)
            is SenseAnimationState2.OpenFromUser -> -with(density) { 134.dp.toPx() } / 2
            else -> 0f
        }
        // Y offsets and sizes are plain dp numbers, turned into Dp with .dp before animating. The
        // states not named here share the last branch: 150dp down and 134dp wide.
        val leftOffsetYTarget = when (state) {
            is SenseAnimationState2.Initial -> 56
            is SenseAnimationState2.OpenFromUser -> 100
            else -> 150
        }
        val leftSizeTarget = when (state) {
            is SenseAnimationState2.Initial -> 48
            is SenseAnimationState2.OpenFromUser -> 96
            else -> 134
        }

        // Target position and size of the right sign
        val rightOffsetXTarget = when (state) {
            is SenseAnimationState2.Initial -> density.fractionOffset(width, state.userDistance)
            is SenseAnimationState2.OpenFromFriend -> with(density) { 134.dp.toPx() } / 2
            else -> 0f
        }
        val rightOffsetYTarget = when (state) {
            is SenseAnimationState2.Initial -> 56
            is SenseAnimationState2.OpenFromFriend -> 100
            else -> 150
        }
        val rightSizeTarget = when (state) {
            is SenseAnimationState2.Initial -> 48
            is SenseAnimationState2.OpenFromFriend -> 96
            else -> 134
        }

        // X animates as a raw pixel Float, while Y and size animate as Dp. When the state changes
        // in the middle of a move, each value starts again from where it is now toward the new
        // target.
        val leftOffsetX by animateFloatAsState(leftOffsetXTarget)
        val leftOffsetY by animateDpAsState(leftOffsetYTarget.dp)
        val leftSize by animateDpAsState(leftSizeTarget.dp)
        // -1 puts the sign behind the other one. In OpenFromUser that other sign falls to the
        // default branch at size 134, so the 96dp sign sits partly hidden behind it.
        val leftZIndex = if (state is SenseAnimationState2.OpenFromUser) -1f else 0f
        val rightOffsetX by animateFloatAsState(rightOffsetXTarget)
        val rightOffsetY by animateDpAsState(rightOffsetYTarget.dp)
        val rightSize by animateDpAsState(rightSizeTarget.dp)
        val rightZIndex = if (state is SenseAnimationState2.OpenFromFriend) -1f else 0f

        // The right sign shows the user's mood. It is left out in PlayFromUser, where the player
        // takes its place.
        if (state !is SenseAnimationState2.PlayFromUser) {
            SignAnimation(
                state.userMood.type.eyesColor,
                Modifier
                    .size(rightSize)
                    .align(Alignment.TopCenter)
                    .zIndex(rightZIndex)
                    .absoluteOffset {
                        // The offsets are read inside the absoluteOffset lambda, so the animated
                        // values are applied at placement. absoluteOffset ignores layout
                        // direction, so a negative x moves left even in RTL, measured from the
                        // TopCenter position.
                        IntOffset(rightOffsetX.roundToInt(), rightOffsetY.toPx().roundToInt())
                    },
                state.userMood.color.color,
                state.userMood.color.eyesColor
            )
        }
        // The left sign shows the friend's mood and is left out in PlayFromFriend.
        if (state !is SenseAnimationState2.PlayFromFriend) {
            SignAnimation(
                state.friendMood.type.eyesColor,
                Modifier
                    .size(leftSize)
                    .align(Alignment.TopCenter)
                    .zIndex(leftZIndex)
                    .absoluteOffset {
                        IntOffset(leftOffsetX.roundToInt(), leftOffsetY.toPx().roundToInt())
                    },
                state.friendMood.color.color,
                state.friendMood.color.eyesColor
            )
        }

        // 23dp is turned into pixels and cut to a whole number with toInt before it goes into the
        // config.
        val animationTopPadding = 23.dp
        if (state is SenseAnimationState2.PlayFromUser) {
            val topPaddingPx = with(LocalDensity.current) { animationTopPadding.toPx() }.toInt()
            // Both sides play the sense's one animation (no state carries a second one).
            SenseAnimationPlayer(
                state.animationInfo,
                SenseAnimationConfig(134, 1f, 0, topPaddingPx),
                true,
                onAnimationPlayingStateChange
            )
        }
        if (state is SenseAnimationState2.PlayFromFriend) {
            val topPaddingPx = with(density) { animationTopPadding.toPx() }.toInt()
            SenseAnimationPlayer(
                state.animationInfo,
                SenseAnimationConfig(134, 1f, 0, topPaddingPx),
                true,
                onAnimationPlayingStateChange
            )
        }
    }
}

/**
 * Returns the distance in pixels from the centre for a sign in Initial. With fraction 1 it is 8dp
 * plus half of 48dp. With fraction 0 the full availableWidth is added. For example, width 1080 at
 * density 2.75 with fraction 0.25 gives 0.75 × 342 + 22 + 66 = 344.5.
 */
fun Density.fractionOffset(
    width: Int,
    fraction: Float
): Float {
    val startPadding = with(this) { 8.dp.toPx() }
    val signWidth = with(this) { 48.dp.toPx() }
    return (1 - fraction) * availableWidth(width) + startPadding + signWidth / 2
}

/**
 * width / 2 is integer division, so an odd width loses half a pixel. Example: 1080 at density 2.75
 * gives 540 − 44 − 22 − 132 = 342. A narrow width can make the result negative.
 */
fun Density.availableWidth(width: Int): Float {
    val horizontalPadding = with(this) { 16.dp.toPx() }
    val boxStartPadding = with(this) { 8.dp.toPx() }
    val signWidth = with(this) { 48.dp.toPx() }

    // Half of the width (integer division) minus paddings and the sign
    return width / 2 - horizontalPadding - boxStartPadding - signWidth
}
