package app.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.chat.FirstMessageScreen

/**
 * Unlike the other routes, this lambda's receiver is ColumnScope; it renders FirstMessageScreen.
 */
internal fun bottomSheetRoute(navController: t4.k_2): @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    FirstMessageScreen(navController)
}
