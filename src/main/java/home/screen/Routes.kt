package home.screen

import androidx.navigation.NavController

object Routes {
    fun chatRoute(friendId: String) = "chat/$friendId"
}

object ChatNavigation {
    fun navigateTo(navController: NavController, friendId: String) = navController.navigate(Routes.chatRoute(friendId))
}
