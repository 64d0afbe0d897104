/*
 * A function object that closes the paywall by popping the navigation back stack once.
 */
package paywall.variant

import androidx.navigation.NavController

class DismissPaywallAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
