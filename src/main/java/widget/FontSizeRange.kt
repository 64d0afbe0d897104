/*
 * Sets the limits for text that shrinks: a minimum font size and a shrink step, which must be
 * positive.
 */
package widget

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class FontSizeRange(
    val min: TextUnit = 8.sp,
    val step: TextUnit = 1.sp
) {
    init {
        require(step.value > 0) { "step should be greater than 0, $this" }
    }
}
