/*
 * Registers a composable route with OverlayComposableNavigator, taken from the graph's navigator
 * provider, and sets its route and arguments before adding it to the graph.
 */
package overlay

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.get

/** Adds a destination that OverlayComposableHost draws over the screen beneath it. */
fun NavGraphBuilder.overlayComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    // provider[...] throws if OverlayComposableNavigator has not been added to the navigator
    // provider.
    addDestination(
        OverlayComposableNavigator.Destination(provider[OverlayComposableNavigator::class], content).apply {
            this.route = route
            arguments.forEach { (name, argument) -> addArgument(name, argument) }
        }
    )
}
