/*
 * Holds a NavController and, through operator invoke, can be called like a composable taking a
 * sheet scope and entry, rendering TorteBexModal.
 */
package main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tortebex.TorteBexModal

class FriendRenameScreenContent(
    private val navigator: androidx.navigation.NavController
) {
    @Composable
    operator fun invoke(sheet: ColumnScope, entry: NavBackStackEntry) {
        TorteBexModal(navigator)
    }
}
