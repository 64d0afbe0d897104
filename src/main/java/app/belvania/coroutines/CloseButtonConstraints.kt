/*
 * Pins an element to its parent's top-end corner, as one stateless object shared by every use.
 */
package app.belvania.coroutines

import androidx.constraintlayout.compose.ConstrainScope

object CloseButtonConstraints : Function1<ConstrainScope, Unit> {


    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
