package modifiers

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/** Moves the content by [x] and [y] pixels. */
fun Modifier.offsetPx(x: Int, y: Int) = offset { IntOffset(x, y) }

/** Moves the content by [x] and [y] dp. */
fun Modifier.offsetBy(x: Int, y: Int) = offset(x.dp, y.dp)
