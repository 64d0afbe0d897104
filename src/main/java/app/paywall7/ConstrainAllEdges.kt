/*
 * Links all four edges of a composable to its parent, centering it horizontally and vertically.
 */
package app.paywall7

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstrainAllEdges = {
    scope: ConstrainScope ->
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.top.linkTo(scope.parent.top)
    scope.bottom.linkTo(scope.parent.bottom)
}
