/*
 * Constraint block that pins an element to the parent's bottom edge and stretches it between the
 * parent's start and end at a fixed 18 dp height.
 */
package app.chat.moodcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

object ConstraintsBottomStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(18.dp)
    }
}
