/*
 * Constraint block that places a composable 12 dp below headerRef, spanning from bodyRef's end to
 * the parent's end, usable wherever a ConstrainScope lambda is expected.
 */
package app.belvania.coroutines

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainedLayout(
    val headerRef: ConstrainedLayoutReference,
    val bodyRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(additionalText: ConstrainScope) {
        additionalText.top.linkTo(headerRef.bottom, margin = 12.dp)
        additionalText.start.linkTo(bodyRef.end)
        additionalText.end.linkTo(additionalText.parent.end)
    }
}
