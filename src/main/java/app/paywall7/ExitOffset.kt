/*
 * Returns the given height, so exit slides end one height lower.
 */
package app.paywall7

internal object ExitOffset : (Int) -> Int {
    override fun invoke(int: Int): Int {
        return int
    }
}
