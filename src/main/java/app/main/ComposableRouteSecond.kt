package app.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ui.friend.report.FriendReportScreen

class ComposableRouteSecond(
    private val navigator: t4.k_2
) {
    /**
     * Shows the friend report screen for this route, navigating through the given navigator.
     */
    @Composable
    operator fun invoke(scope: r.n_2, entry: NavBackStackEntry) {
        FriendReportScreen(
            navigator = navigator
        )
    }
}
