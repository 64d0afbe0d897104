/*
 * Provides the paywall test-mode flag by observing a single remote-config string key.
 */
package app.paywall

import app.remoteconfig.data.FlagProvider
import kotlinx.coroutines.flow.Flow

class ConfigBackedFlag(val config: FlagProvider) : FeatureFlag {
    override fun value(): Flow<String> = config.observeString("android_paywall_test_mode")
}
