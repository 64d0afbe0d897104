/*
 * Declares a static composition local whose default value, supplied by NullProvider, is null.
 */
package crossfade

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal object DefaultLocals {
  val DefaultLocal: ProvidableCompositionLocal<Any?> =
    staticCompositionLocalOf(NullProvider)
}
