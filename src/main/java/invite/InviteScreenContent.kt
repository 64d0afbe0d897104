/*
 * Shows the invite share screen as the content of a navigation destination. Only the navigator is
 * passed on; the animation scope is unused, like the entry.
 */
package invite

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.invite.share.InviteScreen
import androidx.compose.animation.AnimatedContentScope as n_2
import androidx.navigation.NavController as k_2

internal class InviteScreenContent(
    private val navigator: k_2
) {

    /**
     * The back stack entry is not used.
     */
    @Composable
    operator fun invoke(scope: n_2, entry: NavBackStackEntry) {
        // The screen navigates with the navigator given to this class.
        InviteScreen(navController = navigator)
    }
}
