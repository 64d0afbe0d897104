/*
 * A Navigation Navigator whose destinations are floating windows, so the destinations beneath them
 * stay visible. navigate pushes every entry onto the navigator state in order. popBackStack and
 * dismiss pop the given entry and everything above it. OverlayComposableHost draws the back stack
 * exposed here and calls onTransitionComplete once each entry is shown.
 */
package overlay

import androidx.compose.runtime.Composable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import overlay.OverlayComposableNavigator.Destination

@Navigator.Name(value = "OverlayComposableNavigator")
class OverlayComposableNavigator : Navigator<Destination>() {

    internal val backStack get() = state.backStack

    override fun createDestination(): Destination {
        // Destinations created here use the empty default content and have animate set to true.
        return Destination(this, OverlayComposables.overlayComposable)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        entries.forEach { entry ->
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }

    internal fun onTransitionComplete(entry: NavBackStackEntry) {
        state.markTransitionComplete(entry)
    }

    internal fun dismiss(backStackEntry: NavBackStackEntry) {
        // Passes false, so the dismissed entry's state is not kept for later restoring.
        state.pop(backStackEntry, false)
    }

    class Destination(
        navigator: OverlayComposableNavigator,
        internal val animate: Boolean,
        internal val content: @Composable (NavBackStackEntry) -> Unit
    ) : NavDestination(navigator), FloatingWindow {

        constructor(
            navigator: OverlayComposableNavigator,
            content: @Composable (NavBackStackEntry) -> Unit
        ) : this(
            navigator,
            true,
            content
        )
    }
}
