/*
 * Serves chat data by handing each ChatRepository call to the injected data sources and resolving
 * the auth token and profile user id on demand. openChat caches the chat id that closeChat and
 * getMessages later read, so a chat must be opened before getMessages for the first-open flag to
 * apply. getChat chains ChatDistanceFlow and ChatPointFlow over the observed points, which scales
 * them by the booster and then divides them by 100; for point (50, 20) and booster 2 it yields
 * (1.0, 0.4). getMessages combines the message list with the last read time and passes each pair
 * to MessageGroupingFunction, which calls back into toMessage to build each item.
 */
package app.chat.data

import app.auth.AuthDataSource
import app.chat.ChatRepository
import app.chat.db.ChatFirstExperience
import app.chat.model.MessageModel
import app.chat.model.SendMessageRequest
import app.data.notification.NotificationsDataSource
import app.mapper.MessageMapper
import app.model.MessageType
import app.vibe.Mood
import app.vibe.Sense
import chatmessages.ChatMessage
import chatmessages.Point2F
import dates.secondsToDateTime
import chat.FriendChatInfoDataSource
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import profile.ProfileDataSource
import auth.AuthToken

class ChatMessageRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val authDataSource: AuthDataSource,
    private val chatMessageDataSource: ChatMessageDataSource,
    internal val distanceDataSource: ChatPreferenceDataSource,
    private val friendChatInfoDataSource: FriendChatInfoDataSource,
    private val notificationsDataSource: NotificationsDataSource,
    private val syncDataSource: ChatFirstExperienceDataSource,
    private val messageMapper: MessageMapper
) : ChatRepository {

    /**
     * Holds the chat id from the last successful openChat; closeChat and getMessages read it, and
     * it is null before any open succeeds.
     */
    private val cachedUserId = AtomicReference<String?>()
    override suspend fun closeChat() {
        // The first-experience record is saved only when a chat id has been cached, and it is
        // saved before the data source is closed.
        cachedUserId.get()?.let {
            syncDataSource.dataStore.save(ChatFirstExperience(it))
        }
        chatMessageDataSource.close()
    }

    override suspend fun openChat(chatId: String) {
        // The token and user id are resolved first: a null token throws IllegalStateException
        // before open is reached, and getUserId suspends until the profile has an id.
        chatMessageDataSource.open(getAuthToken().value, getUserId(), chatId)
        // Set only after open returns, so if that call throws, the previous value stays in
        // place.
        cachedUserId.set(chatId)
    }

    override suspend fun getChat(): Flow<Point2F> {
        // Scales the raw distance by the configured boost, then converts it to a point
        return ChatPointFlow(
            ChatDistanceFlow(chatMessageDataSource.observeMessages(getUserId()), this),
            this
        )
    }

    override suspend fun getMessages(): Flow<List<ChatMessage>?> {
        val userId = getUserId()
        val friendId = cachedUserId.get()
        // The first-open flag is computed once, when this method runs, and not for each emission;
        // it is false when no chat id is cached.
        val isFirstTimeOpenChat = friendId?.let { syncDataSource.firstTimeOpenChat(it) } ?: false
        val messageModelsFlow = chatMessageDataSource.messages
        val timeFlow = chatMessageDataSource.lastReadTime.filterNotNull()
        // combine emits only after both flows have emitted, and null read times are dropped, so
        // nothing appears until a read time exists; a null list passes through as null, and null
        // entries are removed before grouping.
        return messageModelsFlow.combine(timeFlow) { list, time ->
            list?.let {
                (MessageGroupingFunction(
                    medTimeOpenChat = isFirstTimeOpenChat,
                    repository = this,
                    userId = userId
                ))
                    .invoke(it.filterNotNull(), time)
            }
        }
    }

    /**
     * Arguments are evaluated in order, so the token and user id are fetched before a null
     * senderId makes checkNotNull throw IllegalStateException.
     */
    override suspend fun resolveSenderName(senderId: String?): String? =
        friendChatInfoDataSource.createChat(getAuthToken().value, getUserId(), checkNotNull(senderId))

    /**
     * The user id is looked up again for every send, and every message sent here has type TEXT.
     */
    override suspend fun sendMessage(chatId: String, message: String) {
        chatMessageDataSource.sendNewMessage(
            SendMessageRequest(
                userId = getUserId(),
                chatId = chatId,
                content = message,
                type = MessageType.TEXT
            )
        )
    }

    override suspend fun markMessageRead(chatId: String, messageId: Int) {
        // The notification is marked with the message id under the "chat" category first; if that
        // call throws, the chat is not marked read.
        notificationsDataSource.markSenseRead(getAuthToken().value, messageId, "chat")
        chatMessageDataSource.markMessageAsRead(chatId)
    }

    override suspend fun loadMessages(cursor: LocalDateTime) {
        chatMessageDataSource.loadMessages(cursor)
    }

    override suspend fun saveLastReadMessageId(messageId: String) {
        chatMessageDataSource.markMessageAsRead(messageId)
    }

    private suspend fun getAuthToken(): AuthToken {
        return checkNotNull(authDataSource.getApiToken())
    }

    private suspend fun getUserId(): String {
        // Each call collects the profile flow anew and returns the first non-null id, suspending
        // until one is available.
        return UserIdFlow(profileDataSource.profileEntity)
            .filterNotNull()
            .first()
    }

    /**
     * Maps one stored item to a sent or received ChatMessage. Because toString never yields null,
     * a null currentUserId makes every item a received one. checkNotNull on messageId, and on
     * content for text items, throws IllegalStateException when the value is missing.
     */
    internal fun MessageModel.MessageItem.toMessage(
        currentUserId: String?,
        currentTime: LocalDateTime
    ): ChatMessage {
        val messageType = this.type ?: MessageType.TEXT
        // A missing type counts as TEXT and a missing duration as 100; the duration is used only
        // by sense items.
        val effect = this.duration ?: 100L
        // A message whose author is currentUserId becomes a sent item. Every other message becomes
        // a received item.
        return if (this.authorId.toString() == currentUserId) {
            when (messageType) {
                MessageType.TEXT -> ChatMessage.SentMessage(
                    id = checkNotNull(this.messageId),
                    message = checkNotNull(this.content)
                )

                MessageType.MOOD -> {
                    // An emotion label that matches no Mood falls back to Mood.NONE, and missing
                    // or empty content falls back to that mood's title string.
                    val emotion =
                        Mood.entries.firstOrNull { it.label == this.emotion } ?: Mood.NONE
                    ChatMessage.SentMood(
                        id = checkNotNull(this.messageId),
                        message = checkNotNull(
                            this.content.takeIfPresent()
                                ?: messageMapper.stringProvider.getString(emotion.titleRes)
                        )
                    )
                }

                MessageType.SENSE -> {
                    // A missing or non-numeric emotion is looked up as sense id 0.
                    val sense = Sense.findById(this.emotion?.toIntOrNull() ?: 0)
                    ChatMessage.SentSense(
                        id = checkNotNull(this.messageId),
                        message = checkNotNull(
                            this.content.takeIfPresent()
                                ?: messageMapper.stringProvider.getString(sense.nameRes)
                        ),
                        sense = messageMapper.senseMapping.toSenseModel(sense),
                        duration = effect
                    )
                }
            }
        } else {
            // A received message counts as read once its status says so or it predates the read time
            val read = this.status == 1 || (this.created.secondsToDateTime() < currentTime)
            // The time comparison is strict: with currentTime 10:05, an item created at 10:00 is
            // read even with status 0, while one created at 10:05 is read only if its status is 1.
            when (messageType) {
                MessageType.TEXT -> {
                    ChatMessage.ReceivedMessage(
                        id = checkNotNull(this.messageId),
                        message = checkNotNull(this.content),
                        read = read
                    )
                }

                MessageType.MOOD -> {
                    val emotion =
                        Mood.entries.firstOrNull { it.label == this.emotion } ?: Mood.NONE
                    ChatMessage.ReceivedMood(
                        id = checkNotNull(this.messageId),
                        message = checkNotNull(
                            this.content.takeIfPresent()
                                ?: messageMapper.stringProvider.getString(emotion.titleRes)
                        ),
                        read = read,
                        moodType = messageMapper.moodMapper.toMood(emotion)
                    )
                }

                MessageType.SENSE -> {
                    val sense = Sense.findById(this.emotion?.toIntOrNull() ?: 0)
                    // A received sense with no notification id gets -1.
                    ChatMessage.ReceivedSense(
                        id = checkNotNull(this.messageId),
                        message = checkNotNull(
                            this.content.takeIfPresent()
                                ?: messageMapper.stringProvider.getString(sense.nameRes)
                        ),
                        read = read,
                        sense = messageMapper.senseMapping.toSenseModel(sense),
                        duration = effect,
                        notificationId = this.notificationId ?: -1L
                    )
                }
            }
        }
    }

    /**
     * Treats an empty string like null, so the fallback titles above also cover empty content.
     */
    private fun String?.takeIfPresent(): String? = this?.takeIf { it.isNotEmpty() }
}
