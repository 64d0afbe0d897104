/*
 * Holds the empty default content given to destinations the navigator creates.
 */
package overlay

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object OverlayComposables {
    internal val overlayComposable: @Composable (NavBackStackEntry) -> Unit = {}
}
