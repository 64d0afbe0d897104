package app.sensetab

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset

/** Where a sense sits on a pack's page: its size, tilt and the offsets of its label and picture. */
data class SensePosition(
    val clickable: Boolean,
    val rotation: Float,
    val position: Size,
    val textOffset: IntOffset,
    val imageOffset: IntOffset,
)
