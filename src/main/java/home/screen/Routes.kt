package home.screen

import androidx.navigation.NavController

object Routes {
    fun chatRoute(friendId: String) = "chat/$friendId"
}

object ChatNavigation {
    fun navigateTo(navController: NavController, friendId: String) = navController.navigate(Routes.chatRoute(friendId))
}

/** Asks home, through the page store, to show the feed. */
class FeedPageRequest

/** Asks home, through the page store, to show the friend's senses. */
data class SensesPageRequest(val friendId: String)
