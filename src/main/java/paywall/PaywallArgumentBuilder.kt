/*
 * Marks a navigation argument as nullable when applied as a builder lambda.
 */
package paywall

import androidx.navigation.NavArgumentBuilder

internal object PaywallArgumentBuilder : (NavArgumentBuilder) -> Unit {

    override fun invoke(argument: NavArgumentBuilder) {
        argument.nullable = true
    }
}
