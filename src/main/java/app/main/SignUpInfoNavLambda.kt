package main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.signup.info.SignUpInfoScreen

/**
 * The content of its route in AppNavGraph: the screen, navigating through the given controller.
 */
class SignUpInfoScreenContent(
    val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SignUpInfoScreen(navController)
    }
}
