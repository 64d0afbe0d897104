/*
 * Value-equal holder of one chat message's text, side, response flag, paired color sets and unread
 * count.
 */
package app.friends.model

data class FriendChatUiModel(
    val message: String,
    val alignLeft: Boolean,
    val isResponse: Boolean,
    val messageTextColor: Int,
    val messageColor: Int,
    val chatMessageTextColor: Int,
    val chatMessageColor: Int,
    val chatResponseTextColor: Int,
    val chatResponseColor: Int,
    val unreadCount: Int
)
