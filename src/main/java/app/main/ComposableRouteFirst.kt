package app.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.timeline.TimelineScreen

class ComposableRouteFirst(
    private val navigator: t4.k_2
) {
    /**
     * Shows the timeline screen for this route, navigating through the given navigator.
     */
    @Composable
    operator fun invoke(scope: r.n_2, entry: NavBackStackEntry) {
        TimelineScreen(
            navigator = navigator
        )
    }
}
