/*
 * Gives an offset that ignores density and always returns the IntOffset it was built with.
 */
package app.onboarding.home

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class OffsetLambda(offset: IntOffset):Function1<Density, IntOffset> {
    val initialOffset = offset
    override fun invoke(p1: Density): IntOffset {
        return initialOffset
    }

}
