package main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.signin.WelcomeScreen

/**
 * The content of its route in AppNavGraph: the screen, navigating through the given controller.
 */
class WelcomeScreenContent(
    val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        WelcomeScreen(navController)
    }
}
