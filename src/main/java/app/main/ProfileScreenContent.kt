/*
 * Renders ProfileScreen for a navigation destination, passing the held controller and a fixed 0 as
 * the second argument while ignoring scope and entry.
 */
package main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.ProfileScreen

class PickMoodScreenContent(
    private val content: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProfileScreen(content, 0)
    }
}
