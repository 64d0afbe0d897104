/*
 * Implements Function1 so that an instance can be passed straight to constrainAs. Both anchors
 * come from the caller's ConstraintLayout.
 */
package app.belvania.coroutines

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Places the message after the start anchor, under the label above it
class MessageConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val topAnchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(startAnchor.end, margin = 12.dp)
        constrainAs.top.linkTo(topAnchor.bottom)
        // Because both top and bottom are linked, the message is centred vertically between the
        // label above it and the parent's bottom.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
