/*
 * Returns the stored offset moved up by shift pixels, ignoring density.
 */
package app.friends2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class AbsoluteOffsetShift(
    private val offset: IntOffset,
    private val shift: Float,
) : (Density) -> IntOffset {
    
    /**
     * Subtracting a Float gives a Float that is truncated toward zero, e.g. y=10, shift=2.5 gives
     * 7.5, then 7.
     */
    override fun invoke(density: Density): IntOffset = IntOffset(
        x = offset.x.toInt(),
        y = (offset.y - shift).toInt(),
    )
}
