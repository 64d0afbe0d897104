/*
 * Supplies a fixed IntOffset as a density-based offset lambda, ignoring the density it receives.
 */
package app.friends2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class AbsoluteOffsetProvider(
    private val offset: IntOffset,
) : (Density) -> IntOffset {
    
    override fun invoke(density: Density): IntOffset = offset
}
