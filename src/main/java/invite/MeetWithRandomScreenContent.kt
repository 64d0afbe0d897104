/*
 * Shows RenviNiaFriendScreen as the content of a navigation destination. Only the navigator is
 * passed on; the animation scope goes unused, like the entry.
 */
package invite

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.renvinia.ui.RenviNiaFriendScreen
import androidx.compose.animation.AnimatedContentScope as n_2
import androidx.navigation.NavController as k_2

internal class MeetWithRandomScreenContent(private val navigator: k_2) {

    /**
     * The back stack entry is not used.
     */
    @Composable
    operator fun invoke(scope: n_2, entry: NavBackStackEntry) {
        // Navigation inside the screen uses the navigator given at construction.
        RenviNiaFriendScreen(navController = navigator)
    }
}
