/*
 * A shared function object that does nothing when invoked.
 */
package app.ui

public object NoOpAction : () -> Unit {
    override fun invoke() {}
}
