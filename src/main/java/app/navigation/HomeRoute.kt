/*
 * Returns an animated destination lambda that ignores its NavBackStackEntry and renders ChatScreen
 * with the captured NavController.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat.ui.ChatScreen

internal fun SenseHomeRoute(navController: androidx.navigation.NavController): @Composable androidx.compose.animation.AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChatScreen(navController)
}
