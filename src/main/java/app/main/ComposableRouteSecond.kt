/*
 * Holds a NavController and, through operator invoke, can be called like a composable taking an
 * animated content scope and entry, showing FriendReportScreen.
 */
package main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ui.friend.report.FriendReportScreen

class FriendReportScreenContent(
    private val navigator: androidx.navigation.NavController
) {
    @Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedContentScope, entry: NavBackStackEntry) {
        FriendReportScreen(
            navigator = navigator
        )
    }
}
