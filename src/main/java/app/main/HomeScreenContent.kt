package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import home.screen.HomeScreen

/**
 * Ignores the back-stack entry; HomeScreen receives only the nav controller.
 */
fun homeScreenContent(
    content: NavHostController,
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    HomeScreen(content)
}
