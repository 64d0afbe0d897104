package modifiers

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

/** Moved by that many pixels. */
fun Modifier.offsetPx(x: Int, y: Int): Modifier = offset { IntOffset(x, y) }
