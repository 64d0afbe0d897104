/*
 * Supplies the header title's constraint block, which takes the back button's reference as its
 * vertical anchor.
 */
package app.belvania.coroutines

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Centers the label horizontally and aligns it vertically with the anchor
class PreviewLabelConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {


    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.top)
        constrainAs.bottom.linkTo(anchor.bottom)

        // Linking both sides to the parent centers the title across the full row, whatever the
        // widths of the back and close buttons.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
