package chat

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.chat.ui.ChatScreen

/** The route chat/{friend_id}. */
@Composable
fun ChatScreenContent(navController: NavController) {
    ChatScreen(navController)
}
