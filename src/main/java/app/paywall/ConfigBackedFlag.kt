package app.paywall

import app.remoteconfig.data.FlagProvider

class ConfigBackedFlag(val config: FlagProvider) : FeatureFlag {
    /**
     * Passes observeString's result for the test-mode key through unchanged, typed as Any?.
     */
    override fun value(): Any? = config.observeString("android_paywall_test_mode")
}
