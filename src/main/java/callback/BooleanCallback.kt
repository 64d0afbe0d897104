/*
 * Single-method listener interface that reports a changed boolean value to its implementer.
 */
package callback

interface BooleanCallback {
    fun onChanged(value: Boolean)
}
