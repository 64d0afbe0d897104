/*
 * Links start, end and bottom to the parent, centering horizontally and pinning to the bottom.
 */
package app.paywall7

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstrainStartEndBottom = {
    scope: ConstrainScope ->
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.bottom.linkTo(scope.parent.bottom)
}
