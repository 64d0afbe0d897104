package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.ProfileScreen

/**
 * Ignores the back-stack entry and always passes 0 as ProfileScreen's second argument.
 */
fun profileScreenContent(
    content: NavHostController
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    ProfileScreen(content, 0)
}
