package gesture

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp

/** The pointer of [change] was lifted. */
fun isReleased(change: PointerInputChange): Boolean = change.changedToUp()
