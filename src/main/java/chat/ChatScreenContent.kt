/*
 * Adapts ChatScreen to the nav graph's content signature; of the arguments, only the NavController
 * is passed on to the screen.
 */
package chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.ui.ChatScreen

/** The content of the route chat/{friend_id} in AppNavGraph. */
class ChatScreenContent(
    val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChatScreen(navController)
    }
}
