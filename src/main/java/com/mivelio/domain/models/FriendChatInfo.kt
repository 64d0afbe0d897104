/*
 * Summary of one chat with its latest message and unread count.
 */
package com.mivelio.domain.models

data class FriendChatInfo(
    val chatId: String,
    val lastMessage: String,
    val lastMessageAuthor: String,
    val unreadCount: Int
)
