package feature

/** A feature that is on or off. */
interface FeatureFlag {
    fun isEnabled(): Boolean
    fun onReset()
}
