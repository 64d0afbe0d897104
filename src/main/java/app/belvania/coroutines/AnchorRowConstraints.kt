/*
 * Supplies a reusable constrainAs block that pins an element's start to one reference and
 * stretches its vertical span from the parent top to another reference.
 */
package app.belvania.coroutines

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Places the element after the start anchor and above the bottom anchor
class AnchorRowConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val bottomAnchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(startAnchor.end, margin = 12.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // With top on the parent and bottom on the anchor's top, the element is centered
        // vertically in that gap.
        constrainAs.bottom.linkTo(bottomAnchor.top)
    }
}
