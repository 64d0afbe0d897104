/*
 * Gives a layout-time offset that keeps origin's x and adds baseY times the ring's scale to
 * origin's y; e.g. baseY 158, scale 0.5, origin y 400 gives y 479.
 */
package app.friends2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.friends.model.FriendTransform

internal class MoodOffsetAction(
    private val origin: IntOffset,
    private val baseY: Float,
    private val ring: FriendTransform,
) : (Density) -> IntOffset {
    override fun invoke(absolute: Density) = IntOffset(
        x = origin.x,
        y = (baseY * ring.scale + origin.y).toInt(),
    )
}
