package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat.mood.ChatBrareZoScreen

/**
 * Renders ChatBrareZoScreen, passing along the controller this route receives.
 */
internal fun SenseProfileRoute(navController: androidx.navigation.NavController): @Composable androidx.compose.animation.AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChatBrareZoScreen(navController)
}
