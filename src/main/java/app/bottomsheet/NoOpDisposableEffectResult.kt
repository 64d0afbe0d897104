package app.bottomsheet

import androidx.compose.runtime.DisposableEffectResult

/**
 * Empty [DisposableEffectResult]; the effect that returns it has nothing to dispose.
 */
class NoOpDisposableEffectResult : DisposableEffectResult {
    /**
     * Nothing to release when the effect leaves or its key changes.
     */
    override fun dispose() { }
}
