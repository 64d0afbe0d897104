/*
 * Wraps a no-argument action in a class whose invoke calls it.
 */
package popup

class ActionForwarder(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
