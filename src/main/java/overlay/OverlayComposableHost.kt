/*
 * Draws each entry on the overlay navigator's back stack as a full-screen layer over a 30% black
 * scrim, stacked in back stack order. Each entry gets its owners and saved state through one
 * shared state holder. Each entry is marked transition-complete once it is composed. For animate
 * destinations, a tap on the scrim pops that entry; otherwise the scrim only absorbs touches.
 */
package overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.navigation.compose.LocalOwnersProvider

@Composable
fun OverlayComposableHost(
    navigator: OverlayComposableNavigator
) {
    val saveableStateHolder = rememberSaveableStateHolder()
    val backstackHistory = navigator.backStack.collectAsState()
    backstackHistory.value.forEach { backStackEntry ->
        val destination = backStackEntry.destination as OverlayComposableNavigator.Destination
        // Keyed on the entry, so completion is reported once per entry and not on every
        // recomposition.
        LaunchedEffect(backStackEntry) {
            navigator.onTransitionComplete(backStackEntry)
        }

        backStackEntry.LocalOwnersProvider(saveableStateHolder) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Box(Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
                    .then(
                        if (destination.animate) {
                            Modifier.clickable { navigator.dismiss(backStackEntry) }
                        } else {
                            Modifier.pointerInput(Unit) {}
                        }
                    )
                )
                // Gives the content box its own pointer input node, so taps inside the content are
                // hit-tested here and not on the scrim beneath.
                Box(modifier = Modifier.pointerInput(Unit) {}) {
                    destination.content(backStackEntry)
                }
            }
        }
    }
}
