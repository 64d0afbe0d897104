/*
 * Keeps an in-memory list of the user's chats, loaded from the remote chat API and shared as a
 * state flow. refresh loads all chats with retries, maps each one into a FriendChatInfoEntity and
 * replaces the cached list. createChat calls refresh after creating a chat, and getFriendInfo
 * calls it only before the first load. Readers get the cached flow, so later refreshes reach them
 * without another call.
 */
package app.chat.data

import app.chat.model.ChatPartners
import app.model.FriendChatInfoEntity
import app.model.MessageType
import app.utils.retryIODefault
import auth.AuthToken
import chat.FriendChatInfoDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RemoteFriendChatInfoDataSource(
    private val remote: ChatApi
) : FriendChatInfoDataSource {
    /**
     * Null means nothing has been loaded yet, which differs from an empty list of chats.
     */
    private val chatList = MutableStateFlow<List<FriendChatInfoEntity>?>(null)
    private val refreshMutex = Mutex()

    override suspend fun createChat(profileId: String, authorId: String, partnerId: String): String {
        val authToken = AuthToken.toStorageKey(profileId)
        // The ids are sent as Long, so a non-numeric authorId or partnerId throws
        // NumberFormatException before any request is made.
        val chatId = remote.createChat(profileId, authToken, ChatPartners(authorId.toLong(), partnerId.toLong()))
        // The list is reloaded before returning, so collectors see the new chat.
        refresh(profileId, authorId)
        return chatId
    }

    override suspend fun refresh(profileId: String, authorId: String) { refreshMutex.withLock {
        // Refreshes run one at a time; a later call waits and then reloads.
        // Chats with no lastMessageType default to TEXT; first throws NoSuchElementException if
        // every participant equals authorId.
        val chats = retryIODefault { remote.loadChats(profileId, AuthToken.toStorageKey(profileId), authorId) }.map { chat ->
            FriendChatInfoEntity(
                chatId = checkNotNull(chat.chatId),
                // The friend is the participant other than the author.
                friendId = checkNotNull(chat.participants).first { it != authorId },
                lastMessage = chat.lastMessage.orEmpty(),
                lastMessageAuthor = chat.lastMessageAuthor.orEmpty(),
                lastMessageType = chat.lastMessageType ?: MessageType.TEXT,
                emotion = chat.emotion.orEmpty(),
                unreadCount = chat.unread,
                lastUnreadMessage = chat.lastUnreadMessage
            )
        }

        // Assigning a new list notifies every collector of the flow returned by getFriendInfo.
        chatList.value = chats
    } }

    override suspend fun getFriendInfo(profileId: String, authorId: String): Flow<List<FriendChatInfoEntity>> {
        // Only a list that was never loaded triggers a load; an empty list from an earlier refresh
        // does not.
        if (chatList.value == null) {
            refresh(profileId, authorId)
        }
        // If the first refresh threw, the value stays null and collectors receive an empty list
        // instead.
        return chatList.map { it ?: emptyList() }
    }
}
