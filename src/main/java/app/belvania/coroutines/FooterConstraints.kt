/*
 * Constrains the card's mood image to the parent's start edge, centered vertically between parent
 * top and bottom, at a fixed size.
 */
package app.belvania.coroutines

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FooterConstraints : Function1<ConstrainScope, Unit> {


    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // A 32dp square fits exactly the 32dp content height left inside BlurredMessageCard's
        // paddings.
        constrainAs.width = Dimension.value(32.dp)
        constrainAs.height = Dimension.value(32.dp)
    }
}
