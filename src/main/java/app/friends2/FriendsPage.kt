/*
 * Lays out every friend of a page on a full-size canvas, placing each at its transform, where x
 * and y are multiples of half the canvas width measured from the canvas centre. For each friend it
 * draws a mood card, a 158 dp tag box and, when chat info exists, a message bubble, all anchored
 * to the same point. The tag box shows an effect overlay when the mood has an animation, otherwise
 * a username tag. Taps and animation events go back through the caller's callbacks.
 */
package app.friends2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.flow.MessageBubble
import app.friends.model.FriendUiModel
import app.friends.model.Page
import app.friends.model.UserStatus
import app.ui.textfield.plainClickable
import app.ui.username.ShowEffectOverlay
import app.ui.username.UsernameTag

@Composable
internal fun FriendsPage(
    page: Page,
    onFriendClicked: (UserStatus) -> Unit,
    onChatMessageClicked: (userId: String) -> Unit,
    onMoodAnimationFinished: (FriendUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Half the tag's 158 dp, converted once to pixels below: the tag is raised by it to centre on its point.
    val sideSpacing = 79.dp

    val density = LocalDensity.current
    BoxWithConstraints(
        modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Pixels are needed because IntOffset is in pixels; e.g. 360 dp wide at density 2 gives
        // 720 px, halfWidth 360, so t.x 0.5 lands 180 px right of centre.
        val halfWidth = with(density) { maxWidth.toPx() } / 2
        val height = with(density) { maxHeight.toPx() }
        // Children are top-centre aligned, so x needs no shift while adding half the height moves
        // the origin to the vertical centre.
        val centerOffset = IntOffset(x = 0, y = (height / 2).toInt())
        val sideSpacingPx = with(density) { sideSpacing.toPx() }
        val sideOffset = IntOffset(x = 0, y = -sideSpacingPx.toInt())
        page.list.forEach { friend ->
            // Transform coordinates are relative to half of the available width
            val offset = friend.transform.let { t ->
                IntOffset((t.x * halfWidth).toInt(), (t.y * halfWidth).toInt())
            } + centerOffset

            val animationPlaying = friend.animationPlaying
            val mood = friend.friend.mood

            // The card is pushed further up as the scale grows: at scale 1 it sits 53 + 48 = 101
            // dp above the friend's point.
            MoodCard(
                mood,
                Modifier
                    .absoluteOffset { offset }
                    .offset(y = (-(53 * friend.transform.scale + 48)).dp)
            )
            // Scale is applied after the offsets, so the box grows or shrinks about its own centre
            // while its layout size stays 158 dp.
            Box(
                Modifier
                    .size(158.dp)
                    .absoluteOffset { sideOffset + offset }
                    .scale(friend.transform.scale)
            ) {
                val animationBehind = mood.animation
                // An animated mood replaces the tag with the overlay, given two iterations and
                // shown while animationPlaying is true; it opens the friend once its icon is ready
                // and hands the friend back when it finishes.
                if (animationBehind != null) {
                    ShowEffectOverlay(
                        sizeIcon = 106,
                        text = friend.friend.username,
                        startIcon = friend.moodResourceId,
                        colorRes = mood.color.eyesColor,
                        lottieAssetJson = animationBehind.source.source,
                        effects = animationBehind.effects,
                        iterations = 2,
                        visible = animationPlaying,
                        onIconReady = { onFriendClicked(UserStatus(friend.friend.id, false)) },
                        onResult = { onMoodAnimationFinished(friend) }
                    )
                } else {
                    // Without an animation the tag hides its icon while animationPlaying is true
                    // and opens the friend on click.
                    UsernameTag(
                        hideIcon = animationPlaying,
                        username = friend.friend.username,
                        iconRes = friend.moodResourceId,
                        iconBackground = mood.color.color,
                        iconTint = mood.color.eyesColor,
                        onClick = FriendOpenAction(onFriendClicked, friend)
                    )
                }
            }
            val chatInfo = friend.chatInfo
            if (chatInfo != null) {
                // The bubble's offset is worked out at layout time by MoodOffsetAction: the
                // friend's point plus sideSpacingPx times the scale downward. E.g. sideSpacingPx
                // 158 at scale 0.5 puts it 79 px below the point.
                MessageBubble(
                    message = chatInfo.message,
                    isOutgoing = chatInfo.alignLeft,
                    isHighlighted = chatInfo.isResponse,
                    textColor = chatInfo.messageTextColor,
                    bubbleColor = chatInfo.messageColor,
                    highlightColor = chatInfo.chatResponseTextColor,
                    accentColor = chatInfo.chatResponseColor,
                    count = chatInfo.unreadCount,
                    modifier = Modifier
                        .absoluteOffset(MoodOffsetAction(offset, sideSpacingPx, friend.transform))
                        .plainClickable(ChatMessageAction(onChatMessageClicked, friend))
                )
            }
        }
    }
}
