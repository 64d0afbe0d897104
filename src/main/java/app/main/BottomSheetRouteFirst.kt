/*
 * Holds a NavController so that, through operator invoke, the instance can be called like a
 * composable that shows friendMoreModal for that controller.
 */
package main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import friend.more.friendMoreModal

class FriendSettingsScreenContent(
    private val navigator: androidx.navigation.NavController
) {
    @Composable
    operator fun invoke(sheet: ColumnScope, entry: NavBackStackEntry) {
        friendMoreModal(navController = navigator)
    }
}
