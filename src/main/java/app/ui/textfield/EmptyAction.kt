/*
 * A singleton no-op usable wherever a () -> Unit callback is expected.
 */
package app.ui.textfield

object EmptyAction : () -> Unit {
    override fun invoke() {

    }

}
