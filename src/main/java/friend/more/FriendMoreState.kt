/*
 * Holds the id and display name of the friend the menu acts on.
 */
package friend.more

data class FriendMoreState(
    val friendId: String,
    val friendName: String
)
