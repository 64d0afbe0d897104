/*
 * Produces an animated destination body that renders ChatSendSenseScreen with the NavController
 * captured when the route is built; the back-stack entry goes unused.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat.calsato.ChatSendSenseScreen

internal fun SettingsRoute(navController: androidx.navigation.NavController): @Composable androidx.compose.animation.AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChatSendSenseScreen(navController)
}
