/*
 * Wraps a screen state so its content index can be read as a function.
 */
package friends

internal class ContentIndexProvider (val state: FriendScreenState) : () -> Int {
    override fun invoke(): Int = state.contentIndex
}
