/*
 * Wraps FriendScreen as invokable navigation-destination content; the animation scope and
 * back-stack entry passed to invoke are ignored, and only the controller is forwarded.
 */
package main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import friends.FriendScreen

class PickSenseScreenContent(
    val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        FriendScreen(navController)
    }
}
