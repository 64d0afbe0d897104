package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import friends.FriendScreenInternal

/**
 * Ignores the back-stack entry; the friend screen receives only the nav controller.
 */
fun friendScreenContent(
    content: NavHostController,
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    FriendScreenInternal(content)
}
