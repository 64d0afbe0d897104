/*
 * Holds a NavController and, through operator invoke, can be called like a composable taking an
 * animated content scope and entry, showing TimelineScreen.
 */
package main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.timeline.TimelineScreen

class TimelineScreenContent(
    private val navigator: androidx.navigation.NavController
) {
    @Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedContentScope, entry: NavBackStackEntry) {
        TimelineScreen(
            navController = navigator
        )
    }
}
