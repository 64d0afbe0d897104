package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat.mood.ChatBrareZoScreen

/**
 * Renders ChatBrareZoScreen, passing along the controller this route receives.
 */
internal fun SenseProfileRoute(navController: t4.k_2): @Composable r.n_2.(NavBackStackEntry) -> Unit = {
    ChatBrareZoScreen(navController)
}
