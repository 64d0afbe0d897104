package app.paywall

/**
 * The result is untyped and nullable, so each caller must check or cast it.
 */
interface FeatureFlag {
    fun value(): Any?
}
