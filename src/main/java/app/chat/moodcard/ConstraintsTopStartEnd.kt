/*
 * Constraint block that pins an element to the parent's top edge, centred between its start and
 * end.
 */
package app.chat.moodcard

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintsTopStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
