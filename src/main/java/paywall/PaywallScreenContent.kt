package paywall

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.paywall2.PaywallScreen

internal class PaywallScreenContent(
    private val navigator: NavController,
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This route renders the paywall screen with the shared navigator.
        PaywallScreen(navigator)
    }
}
