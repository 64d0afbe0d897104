/*
 * Provides Compose and chat helpers: a cursor rectangle taken from a text layout and mirrored for
 * right-to-left fields, an alignment-line padding modifier, a rememberSaveable that saves a value
 * under its composition position, and a mapper from chat messages plus a sender profile to display
 * items. The functions share no state.
 */
package app.belvania.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import chat.items.ChatItem
import chatmessages.ChatMessage
import cn.b_2
import cn.c0_2
import cn.f0_2
import com.mivelio.domain.models.Profile
import d0.l1_2

// Cursor rectangle widened to the cursor thickness, mirrored for right-to-left text.
fun Density.cursorRectInScroller(
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect {
    // The offset is mapped into transformed text because the layout is built from it. With no
    // layout yet the rectangle is zero, which puts the result at the field's start edge.
    val cursorRect = if (textLayoutResult != null) {
        textLayoutResult.getCursorRect(transformedText.offsetMapping.originalToTransformed(cursorOffset))
    } else {
        Rect.Zero
    }
    val thickness = l1_2.b.roundToPx()
    // Example: width 200, cursor left 50 and thickness 2 give 148 to 150 in right-to-left text and
    // 50 to 52 otherwise.
    val left = if (rtl) textFieldWidth - cursorRect.left - thickness else cursorRect.left
    val right = if (rtl) textFieldWidth - cursorRect.left else thickness + cursorRect.left
    return Rect(left, cursorRect.top, right, cursorRect.bottom)
}

fun paddingFrom(
    alignmentLine: AlignmentLine,
    before: Dp = Dp.Unspecified,
    after: Dp = Dp.Unspecified
): Modifier = w.b_2(alignmentLine, before, after)

@Composable
fun <T : Any> rememberSaveable(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T
): T {
    // The composition position is the key under which the value is saved.
    val key = currentCompositeKeyHash.toString(36)
    // The cast lets restore accept the stored Any, which the out-projected saver type would
    // refuse.
    @Suppress("UNCHECKED_CAST")
    val typedSaver = saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current
    // The value is rebuilt whenever any input changes. consumeRestored clears the saved entry, so
    // a restored value is used only once and later rebuilds call init.
    val value = remember(*inputs) {
        val restored = registry?.consumeRestored(key)?.let { typedSaver.restore(it) }
        restored ?: init()
    }
    // Without a registry the value lives only in memory and is not saved.
    if (registry != null) {
        // Updated states give the effect the latest saver and value without restarting it; it
        // restarts only when the registry or key changes.
        val saverState = rememberUpdatedState(typedSaver)
        val valueState = rememberUpdatedState(value)
        DisposableEffect(registry, key, p0.d_2(registry, key, saverState, valueState))
    }
    return value
}

class ChatItemMapper : b_2 {

    /**
     * A text message counts as read if it says so or if its id is in readIds. Mood items carry the
     * profile's mood instead of its name and avatar.
     */
    fun toIncomingItem(
        profile: Profile,
        message: ChatMessage.Incoming,
        readIds: List<String>
    ): ChatItem.Incoming =
        when (message) {
            is ChatMessage.IncomingSense -> ChatItem.IncomingSense(
                profile.id, profile.name, profile.avatar, message.id, message.content
            )
            is ChatMessage.IncomingMood -> ChatItem.IncomingMood(
                profile.id, profile.mood, message.id, message.content
            )
            is ChatMessage.IncomingText -> ChatItem.IncomingText(
                profile.id,
                profile.name,
                profile.avatar,
                message.id,
                message.content,
                message.isRead || readIds.contains(message.id)
            )
        }

    /**
     * Works like the incoming mapping, but outgoing text items carry no read flag.
     */
    fun toOutgoingItem(profile: Profile, message: ChatMessage.Outgoing): ChatItem.Outgoing =
        when (message) {
            is ChatMessage.OutgoingSense -> ChatItem.OutgoingSense(
                profile.id, profile.name, profile.avatar, message.id, message.content
            )
            is ChatMessage.OutgoingMood -> ChatItem.OutgoingMood(
                profile.id, profile.mood, message.id, message.content
            )
            is ChatMessage.OutgoingText -> ChatItem.OutgoingText(
                profile.id, profile.name, profile.avatar, message.id, message.content
            )
        }

    override fun a(call: f0_2?, response: c0_2) {
        // The response is ignored.
    }
}
