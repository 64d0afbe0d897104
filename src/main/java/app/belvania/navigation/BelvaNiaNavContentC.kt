package app.belvania.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.renvinia.ui.RenviNiaFriendScreen
import androidx.compose.animation.AnimatedContentScope as n_2
import androidx.navigation.NavController as k_2

internal class BelvaNiaNavContentC(private val navigator: k_2) {

    /**
     * Callable only with an n_2 receiver in scope; the back stack entry is not used.
     */
    @Composable
    operator fun n_2.invoke(entry: NavBackStackEntry) {
        RenviNiaFriendScreen(navController = navigator)
    }
}
