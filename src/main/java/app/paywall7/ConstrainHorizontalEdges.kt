/*
 * Links only start and end to the parent, centering horizontally with no vertical constraint.
 */
package app.paywall7

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainHorizontalEdges : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
