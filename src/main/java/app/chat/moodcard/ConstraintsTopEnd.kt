/*
 * Constraint block that puts an element in the parent's top-end corner, inset 6 dp from both
 * edges.
 */
package app.chat.moodcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

object ConstraintsTopEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 6.dp)
        scope.end.linkTo(scope.parent.end, margin = 6.dp)
    }
}
