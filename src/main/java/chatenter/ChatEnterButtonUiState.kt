package chatenter

/** The chat button of a friend: off while the friend has no chat, with the count of unread messages. */
data class ChatEnterButtonUiState(val friendId: String, val disabled: Boolean, val unreadCount: Int)
