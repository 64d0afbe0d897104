/*
 * Lays out children in horizontal lanes stacked from top to bottom, with one lane per column. Each
 * child is placed after the last child in the lane with the least width so far. Every child is
 * measured with the incoming constraints. A child's x offset is its lane's running width and its y
 * offset comes from the lane index. The layout is as wide as the furthest right edge of any child.
 */
package app.flow

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class FlowMeasurePolicy(private val columns: Int, private val spacing: Dp) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        // With no children the layout takes the minimum size the constraints allow and places
        // nothing.
        if (placeables.isEmpty()) return layout(constraints.minWidth, constraints.minHeight) {}
        // The total height uses only this first item's height.
        val primaryDimension = placeables.first().height
        val spacingPx = spacing.roundToPx()
        val colHeights = IntArray(columns)
        val colOffsets = mutableListOf<Int>()
        val rowOffsets = mutableListOf<Int>()
        placeables.forEach {
            // Throws IllegalStateException when columns is 0 and there is at least one child.
            check(colHeights.isNotEmpty()) { "array is empty" }
            // each item goes into the first lane that is filled the least so far
            var colIndex = 0
            for (i in 1 until colHeights.size) {
                if (colHeights[colIndex] > colHeights[i]) colIndex = i
            }
            colOffsets.add(colHeights[colIndex])
            rowOffsets.add(colIndex * (it.height + spacingPx))
            // E.g. columns 2, spacing 0, widths 10, 20 and 5, each with height 8: the children
            // land at (0,0), (0,8) and (10,0), and the layout is 20 wide by 16 high.
            colHeights[colIndex] += it.width + spacingPx
        }
        var maxWidth = colOffsets[0] + placeables[0].width
        for (i in 1 until placeables.size) {
            val width = colOffsets[i] + placeables[i].width
            maxWidth = if (maxWidth < width) width else maxWidth
        }
        return layout(width = maxWidth, height = primaryDimension * columns + (columns - 1) * spacingPx) {
            placeables.forEachIndexed { i, placeable ->
                placeable.place(colOffsets[i], rowOffsets[i])
            }
        }
    }
}
