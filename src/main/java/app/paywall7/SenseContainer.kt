/*
 * Lays out a vertical stack of sense actions and turns pointer input on each one into listener
 * calls. senseContainer first works out the bounds. If the height is bounded, it lays the content
 * out directly. If not, it stores the measured size in state, and the next composition uses a
 * fixed-size box. SenseContainerInternalContent scales every height by one shared factor and
 * places each action at a running vertical offset. Long senses get the detectTap gesture reader
 * and all others get onClick; both dim the action while a pointer is down.
 */
package app.paywall7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivelio.domain.models.Sense
import gesture.isReleased
import app.sensetab.SensePosition
import model.SenseActionConfig as SenseActionState
import ui.sense.SenseAction
import kotlin.math.abs
import kotlin.math.min

@Composable
fun senseContainer(
    list: List<Sense>,
    sensePositions: List<SensePosition>,
    isSelectable: Boolean,
    modifier: Modifier = Modifier,
    listener: SenseEventListener = SenseEventListener.Default,
    isEditing: Boolean = false,
) {
    // Both stay null until an unbounded height is measured; once set, every later composition
    // takes the fixed-size branch.
    var width by remember { mutableStateOf<Dp?>(null) }
    var height by remember { mutableStateOf<Dp?>(null) }
    if (width != null && height != null) {
        Box(
            modifier = modifier
                .size(width!!, (totalSenseSize(sensePositions) + 4).dp)
        ) {
            // Here height holds the stored maxHeight, which was Dp.Infinity, so the scale computed
            // inside works out to 1.
            SenseContainerInternalContent(
                width?.value ?: 0f,
                height?.value ?: 0f,
                list,
                sensePositions,
                isSelectable,
                listener,
                isEditing
            )
        }
    } else {
        BoxWithConstraints(modifier = modifier) {
            if (maxHeight != Dp.Infinity) {
                SenseContainerInternalContent(
                    maxWidth.value,
                    maxHeight.value,
                    list,
                    sensePositions,
                    isSelectable,
                    listener,
                    isEditing
                )
            } else {
                // Unbounded height: remember the measured bounds and lay out with a fixed size next time
                width = maxWidth
                height = maxHeight
            }

        }
    }
}

@Composable
fun SenseContainerInternalContent(
    width: Float,
    height: Float,
    list: List<Sense>,
    sensePositions: List<SensePosition>,
    isSelectable: Boolean,
    listener: SenseEventListener = SenseEventListener.Default,
    isEditing: Boolean = false
) {
    // The factor only shrinks: a height of 50 against a total of 100 gives 0.5, and a height of
    // 200 gives 1. Widths are never scaled.
    val scale = min(1f, height / totalSenseSize(sensePositions))
    // Running top position in dp; it starts at 2 and grows by each item's scaled height plus
    // padding.
    var offset = 2f
    list.forEachIndexed { inx, it ->
        val pos = sensePositions[inx]
        val sense = SenseActionState(
            it.title,
            it.isLongSense,
            pos.rotation,
            Color.Black,
            pos.size.width,
            pos.size.height * scale,
            pos.size.width,
            pos.size.height * scale,
            pos.drawableSize.width,
            pos.drawableSize.height * scale,
            isSelectable,
            it.deletable
        )
        // remember runs inside the loop, so each flag is tied to its call position; reordering or
        // resizing the list moves flags between items.
        var isTapping by remember {
            mutableStateOf(false)
        }
        SenseAction(config = sense,
            modifier = Modifier
                .offset(
                    (if (pos.alignStart) pos.padding.width.toFloat() else (width) - (pos.size.width + pos.padding.width)).dp,
                    offset.dp
                )
                .pointerInput(sense.enabled) {
                    if (!sense.enabled) return@pointerInput
                    forEachGesture {
                        awaitPointerEventScope {
                            if (it.isLongSense) {
                                detectTap(
                                    onTap = { isTapping = it },
                                    onLongPress = { listener.onLongClickStart(it) }
                                )
                            } else {
                                // For short senses, listener.onClick fires only when the pointer
                                // comes up, not when the gesture is canceled.
                                onClick(
                                    onTap = { isTapping = it },
                                    onLongPress = { listener.onClick(inx, it) }
                                )
                            }
                        }
                    }
                },
            dimmed = isTapping,
            onClick = {
                listener.onDeleteClick(inx, it)
            },
            disabled = isEditing
        )
        offset += (pos.size.height + pos.padding.height) * scale
    }
}

/**
 * The action is dimmed from the down until the gesture ends, and onLongPress runs only if a real
 * up arrives.
 */
suspend fun AwaitPointerEventScope.onClick(
    onTap: (Boolean) -> Unit,
    onLongPress: () -> Unit
) {
    val down = awaitFirstDown()
    onTap(true)
    down.consume()
    val up = waitForUpOrCancellation()
    if (up != null) {
        up.consume()
        onLongPress()
    }
    onTap(false)
}

suspend fun AwaitPointerEventScope.detectTap(
    onTap: (Boolean) -> Unit,
    onLongPress: () -> Unit
) {
    val down = awaitFirstDown()
    onTap(true)
    down.consume()
    val startTime = System.currentTimeMillis()

    // A null result means no pointer event came within the long-press timeout.
    val result = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
        awaitPointerEvent()
    }
    val isLongPress = System.currentTimeMillis() - startTime >= viewConfiguration.longPressTimeoutMillis
    val movement = if (result != null) {
        abs(result.changes[0].previousPosition.x - result.changes[0].position.x)
    } else {
        0f
    }
    // The gesture counts as released only when every pointer is up
    val up = if (result != null && result.changes.all { isReleased(it) }) result.changes[0] else null
    // Only one case ends without a callback: no full release, less than the timeout elapsed, and a
    // horizontal move of at least 1 px. A timeout gives a movement of 0 and isLongPress true, so
    // onLongPress fires.
    if (up == null && !isLongPress && movement >= 1f) {
        onTap(false)
    } else {
        onLongPress()
        onTap(false)
    }
    up?.consume()
}

/**
 * Adds every height plus the padding of every item except the last; an empty list returns 0.
 */
fun totalSenseSize(list: List<SensePosition>): Float {
    var size = 0f
    var withPadding = 0f
    list.dropLast(1).forEach {
        withPadding += it.padding.height.toFloat()
    }
    list.forEach {
        size += it.size.height
    }
    return size + withPadding
}
