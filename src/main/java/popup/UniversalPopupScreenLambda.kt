/*
 * Composable callable that shows the popup for a navigation destination, ignoring the back stack
 * entry passed in.
 */
package popup

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class UniversalPopupScreenLambda(
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        UniversalPopup(navController)
    }
}
