package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat2.ChatScreen

/**
 * Returns a destination lambda that renders ChatScreen with the given controller.
 */
internal fun SenseHomeRoute(navController: t4.k_2): @Composable r.n_2.(NavBackStackEntry) -> Unit = {
    ChatScreen(navController)
}
