/*
 * A summary of one chat with a friend: its last message, that message's author and type, and
 * unread state.
 */
package app.model

data class FriendChatInfoEntity(
    val chatId: String,
    val friendId: String,
    val lastMessage: String,
    val lastMessageAuthor: String,
    val lastMessageType: MessageType,
    val emotion: String,
    val unreadCount: Int,
    val lastUnreadMessage: String?
)
