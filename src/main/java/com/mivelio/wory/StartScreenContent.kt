package com.mivelio.wory

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.splash.SplashScreen

/**
 * The content of the start route "/" in AppNavGraph: the splash, which sends the user on.
 */
class StartScreenContent(
    val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SplashScreen(navController)
    }
}
