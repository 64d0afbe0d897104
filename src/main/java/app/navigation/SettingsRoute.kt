package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat.calsato.ChatSendSenseScreen

/**
 * Renders ChatSendSenseScreen, passing along the controller this route receives.
 */
internal fun SettingsRoute(navController: t4.k_2): @Composable r.n_2.(NavBackStackEntry) -> Unit = {
    ChatSendSenseScreen(navController)
}
