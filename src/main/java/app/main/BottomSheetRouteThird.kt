/*
 * Keeps a NavController so that, through operator invoke, the instance can be called like a
 * composable taking a sheet scope and back-stack entry, showing MyBioModalScreen.
 */
package main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ui.profile.bio.MyBioModalScreen

class ProfileBioScreenContent(
    private val navigator: androidx.navigation.NavController
) {
    @Composable
    operator fun invoke(sheet: ColumnScope, entry: NavBackStackEntry) {
        MyBioModalScreen(
            navController = navigator
        )
    }
}
