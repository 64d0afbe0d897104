/*
 * Returns a ColumnScope content lambda for a bottom-sheet destination that shows
 * FirstMessageScreen, capturing the given NavController.
 */
package app.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import cf.FirstMessageScreen

internal fun bottomSheetRoute(navController: androidx.navigation.NavController): @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    FirstMessageScreen(navController)
}
