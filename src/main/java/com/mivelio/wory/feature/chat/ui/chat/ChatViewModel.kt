package com.mivelio.wory.feature.chat.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatCloseUseCase
import app.chat.ChatLoadMessagesUseCase
import app.chat.ChatOpenUseCase
import app.chat.ChatProfileRepository
import app.chat.ChatRepository
import app.chat.ChatSaveLastReadMessageIdUseCase
import app.chat.ChatSendMessageUseCase
import app.chat2.ChatCloseTask
import app.chat2.ChatState
import app.chat2.MessageChangeTask
import app.chat2.ReadItemIdTask
import app.chat2.SendMessageTask
import app.data.paging.PageStore
import chat.analytics.ChatTracker
import chat.items.ChatItemsBuilder
import chatmessages.ChatMessage
import chatui.ChatUiHelpers
import domain.base.BaseUseCase
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The chat with the friend of the "friend_id" argument: opens the friend's chat, loads its newest
 * page and keeps the items, the moods and the draft in one state.
 */
class ChatViewModel(
    private val profileRepository: ChatProfileRepository,
    private val openChat: ChatOpenUseCase,
    val chatRepository: ChatCloseUseCase,
    private val loadMessages: ChatLoadMessagesUseCase,
    val friendStatusSource: ChatSendMessageUseCase,
    private val messagesRepository: ChatRepository,
    val chatSettings: ChatSaveLastReadMessageIdUseCase,
    private val itemsMapper: ChatUiHelpers,
    savedStateHandle: SavedStateHandle,
    val commandManager: PageStore,
    val chatAnalyticEvents: ChatTracker,
    private val refreshProfile: BaseUseCase<Unit, Unit>,
) : ViewModel() {

    /** Null until the chat is open and its friend and the user are known. */
    val mutableState = MutableStateFlow<ChatState?>(null)
    val state = mutableState.asStateFlow()

    /** Emitted once the chat has closed, so the screen leaves. */
    val mutableEvents = MutableSharedFlow<Unit>()
    val events = mutableEvents.asSharedFlow()

    private val friendId = checkNotNull(savedStateHandle.get<String>("friend_id"))

    /** The oldest message's time while older pages remain (no end marker yet), and the last one asked for. */
    private var olderThan: LocalDateTime? = null
    private var requested: LocalDateTime? = null

    init {
        // The friend comes from the profile's relations, which home loads; the chat loads them too, for when it is the
        // first screen (a push opens it).
        viewModelScope.launch { refreshProfile(Unit) }
        viewModelScope.launch {
            // The friend's chat exists once the friend screen has entered it.
            val chatId = checkNotNull(profileRepository.getProfile(friendId).first().chatInfo?.chatId)
            openChat(chatId).getOrThrow()
            loadMessages(LocalDateTime.now())
            chatAnalyticEvents.trackChatOpen(null)
            combine(
                profileRepository.getProfile(friendId),
                profileRepository.getCurrentProfile().filterNotNull(),
                messagesRepository.getMessages(),
            ) { friend, profile, messages ->
                // The builder drops only spacers, so the unread message keeps its index among the items.
                val shown = messages?.filterNot { it is ChatMessage.Spacer }
                olderThan = messages?.takeIf { it.lastOrNull() !is ChatMessage.Spacer }
                    ?.filterIsInstance<ChatMessage.DateDivider>()?.lastOrNull()?.date
                val firstUnread = shown?.indexOfLast { it.unread() }?.takeIf { it >= 0 }
                ChatState(
                    chatId = chatId,
                    userMood = profile.mood,
                    friend = friend,
                    messages = messages?.let { ChatItemsBuilder(it, itemsMapper, profile.mood.color, friend.mood.color, emptyList())() },
                    firstUnreadMessageIndex = firstUnread,
                    firstUnreadMessageId = firstUnread?.let { (shown!![it].received() as ChatMessage.ReceivedItem).id },
                    newMessage = mutableState.value?.newMessage.orEmpty(),
                )
            }.collect { mutableState.value = it }
        }
    }

    private fun ChatMessage.received() = if (this is ChatMessage.Group) received else this

    private fun ChatMessage.unread() = (received() as? ChatMessage.ReceivedItem)?.isRead() == false

    fun onMessageChanged(text: String) = MessageChangeTask(this, text)()

    fun onSendClick() {
        val current = state.value ?: return
        if (current.newMessage.isBlank()) return
        viewModelScope.launch { SendMessageTask(this@ChatViewModel, current, current.newMessage)() }
    }

    /** Marks the messages up to [messageId] read. */
    fun onMessageRead(messageId: String) {
        viewModelScope.launch { ReadItemIdTask(this@ChatViewModel, messageId)() }
    }

    /** Loads the page before the oldest message shown, once for each oldest message. */
    fun onEndReached() {
        val oldest = olderThan ?: return
        if (oldest == requested) return
        requested = oldest
        viewModelScope.launch { loadMessages(oldest.minusSeconds(1)) }
    }

    fun onCloseClick() {
        viewModelScope.launch { ChatCloseTask(this@ChatViewModel)() }
    }
}
