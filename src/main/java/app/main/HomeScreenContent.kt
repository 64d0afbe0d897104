/*
 * Adapts HomeScreen into invokable content that takes the scope and back-stack entry a navigation
 * graph supplies, but hands only its controller on.
 */
package main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import home.screen.HomeScreen

class HomeScreenContent(
    private val content: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        HomeScreen(content)
    }
}
