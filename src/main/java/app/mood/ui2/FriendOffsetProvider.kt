/*
 * Turns an animated float state into an offset lambda that places content horizontally only.
 */
package app.mood.ui2

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * The value is read on each call and rounded to whole pixels. The y offset is fixed at 0.
 */
fun FriendOffsetProvider(offsetState: State<Float>): Density.() -> IntOffset = {
    IntOffset(offsetState.value.roundToInt(), 0)
}
