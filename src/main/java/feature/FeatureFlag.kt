package feature

/** A flag that reports whether it is on and can be reset. */
interface FeatureFlag {
    fun isEnabled(): Boolean
    fun onReset()
}
