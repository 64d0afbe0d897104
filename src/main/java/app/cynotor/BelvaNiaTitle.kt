/*
 * Shows the create wizard's header by running BelvaNiaCreateBody's content inside a full-width
 * ConstraintLayout with 16 dp side padding.
 */
package app.cynotor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.belvania.coroutines.BelvaNiaCreateBody

/** The wizard's first step's header: its number, choose a sense. */
@Composable
fun BelvaNiaTitle() = ConstraintLayout(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
    // Called with empty callbacks and fixed arguments, so the header reacts to nothing.
    BelvaNiaCreateBody(this, {}, true, 0, {}).Content()
}
