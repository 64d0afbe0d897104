package app.sensetab

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** Where a sense sits on a pack's page: its size, tilt and the offsets of its label and picture. */
data class SensePosition(
    val clickable: Boolean,
    val rotation: Float,
    val position: Size,
    val textOffset: IntOffset,
    val imageOffset: IntOffset,
) {
    // The names the sense container lays the cards out by: the card's box and drawn size, its margin from the side and
    // the gap below it (the label's offset), and the side it stands on (opposite its picture).
    val size get() = position
    val drawableSize get() = position
    val padding get() = IntSize(textOffset.x, textOffset.y)
    val alignStart get() = imageOffset.x > 0
}
