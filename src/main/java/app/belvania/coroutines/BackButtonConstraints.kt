/*
 * Pins an element to its parent's top-start corner, as one stateless object shared by every use.
 */
package app.belvania.coroutines

import androidx.constraintlayout.compose.ConstrainScope

object BackButtonConstraints : Function1<ConstrainScope, Unit> {


    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
