/*
 * Holds the shared default index, zero, and builds fixed zero-size constraints when first used.
 */
package crossfade

import androidx.compose.ui.unit.Constraints

internal object Constants {
    const val DEFAULT_INDEX = 0

    init {
        Constraints.fixed(0, 0)
    }
}
