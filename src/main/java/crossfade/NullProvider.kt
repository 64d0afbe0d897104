/*
 * A function object that always returns null, used as a default-value factory.
 */
package crossfade

internal object NullProvider : () -> Any? {
  override fun invoke(): Any? {
    return null
  }
}
