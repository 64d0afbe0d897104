/*
 * Immutable state for the friend screen; contentIndex selects the page and defaults to 0.
 */
package friends

data class FriendScreenState(val friendId: String, val reply: Boolean, val contentIndex: Int = 0)
