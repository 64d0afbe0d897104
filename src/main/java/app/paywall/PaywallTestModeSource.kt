/*
 * Supplies one fixed attribute under the same key ConfigBackedFlag observes.
 */
package app.paywall

import app.remoteconfig.data.AttributesProvider

class PaywallTestModeSource : AttributesProvider {
    override fun getAttributes(): Map<String, Any> =
        mapOf("android_paywall_test_mode" to "a")

}
