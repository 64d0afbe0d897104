/*
 * Forwards popup layout and display-frame requests to WindowManager and View, and offers static
 * helpers that choose a scale ratio from four edge values, follow a node's o chain by the ordinal
 * of n, and walk a node tree depth-first.
 */
package app.navigation.routes

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import h2.w_2
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import kotlin.math.min
import v0.k_2
import v0.s_2
import yl.d_2

open class PopupLayoutHelper : w_2 {

    override fun a(windowManager: WindowManager, popupView: View, params: ViewGroup.LayoutParams) {
        windowManager.updateViewLayout(popupView, params)
    }

    override fun b(composeView: View, targetWidth: Int, targetHeight: Int) {
    }

    override fun c(composeView: View, outRect: Rect) {
        composeView.getWindowVisibleDisplayFrame(outRect)
    }

    companion object {

        @JvmField
        val emptyContinuations = arrayOf<d_2<*>>()

        // layoutDirection: 0 is unset, 1 takes the larger ratio, 2 the smaller one
        @JvmStatic
        fun calculateScale(left: Int, top: Int, right: Int, bottom: Int, layoutDirection: Int): Double {
            // With left 100, right 200, top 100 and bottom 150, x is 2.0 and y is 1.5, so
            // direction 1 returns 2.0 and direction 2 returns 1.5.
            val x = right.toDouble() / left.toDouble()
            val y = bottom.toDouble() / top.toDouble()

            return when (layoutDirection) {
                0 -> throw NullPointerException()
                1 -> max(x, y)
                2 -> min(x, y)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Follows the child chain until a node in a resolvable state is found.
        @JvmStatic
        fun resolveRootNode(node: k_2): k_2? {
            // Ordinals 0 and 2 end the search at this node, and 3 and 5 yield null; 1 and 4
            // descend into o, throwing IllegalStateException if there is no child or no child
            // resolves.
            when (node.n.ordinal) {
                0 -> return node
                1, 4 -> {
                    val childMeasurable = node.o
                    if (childMeasurable != null) {
                        val resolved = resolveRootNode(childMeasurable)
                        if (resolved != null) {
                            return resolved
                        }
                    }
                    error("no child")
                }
                2 -> return node
                3, 5 -> return null
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun clearTreeRecursively(node: k_2) {
            // The node itself is handled before its children, so the walk is a depth-first
            // preorder.
            s_2.b(node)
            val siblings = node.m
            var index = 0
            val count = siblings.m
            // Without this early return, the do-while would index into nodes once even when the
            // list is empty.
            if (count <= 0) return

            val nodes = siblings.k
            do {
                clearTreeRecursively(nodes[index] as k_2)
                index++
            } while (index < count)
        }
    }
}
