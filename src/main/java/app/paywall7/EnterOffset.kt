/*
 * Returns the given height, so enter slides start one height lower.
 */
package app.paywall7

internal object EnterOffset : (Int) -> Int {
    override fun invoke(int: Int): Int {
        return int
    }
}
