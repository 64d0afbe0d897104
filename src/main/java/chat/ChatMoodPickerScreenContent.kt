/*
 * Adapts ChatBrareZoScreen to the nav graph's content signature; of the arguments, only the
 * NavController is passed on to the screen.
 */
package chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.mood.ChatBrareZoScreen

/** The content of the route chatBrareZo/{friend_id} in AppNavGraph. */
class ChatMoodPickerScreenContent(
    val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChatBrareZoScreen(navController)
    }
}
