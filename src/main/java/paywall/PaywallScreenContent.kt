/*
 * Composable navigation entry that renders PaywallScreen with the stored controller, ignoring the
 * back stack entry it receives.
 */
package paywall

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.paywall2.PaywallScreen

internal class PaywallScreenContent(
    private val navigator: NavHostController,
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        PaywallScreen(navigator)
    }
}
