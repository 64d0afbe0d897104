/*
 * Keeps one chat socket per data source and publishes its messages, connection state and last-read
 * time as state flows. open creates and connects the socket only when the state is NONE, then
 * suspends until connectionState is CONNECTED before it asks for the last read message id. Loading
 * and sending wait for the connection in the same way. A process lifecycle observer reconnects
 * when the app comes to the foreground, requests messages from the first listed MessageItem up to
 * now, and disconnects when the app goes to the background.
 */
package com.mivelio.wory.feature.chat.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import auth.AuthToken
import app.chat.data.ChatMessageDataSource
import app.chat.data.CloseStateUpdater
import app.chat.data.ConnectingStateSetter
import app.chat.data.ConnectionState
import app.chat.data.SocketEventRegistrar
import com.google.gson.Gson
import okhttp3.HttpUrl
import dates.DateConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.chat.data.DistanceFlow
import app.chat.model.IntFloatMap as LevelProgressMap
import app.chat.model.MessageModel
import app.chat.model.PointF
import app.chat.model.SendMessageRequest
import app.data.query.IdRange
import app.data.query.MessageKey
import app.data.query.PageWindow
import socket.ChatSocket
import socket.SocketOptions
import timber.log.Timber
import util.toJson
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID

class WebSocketChatMessageDataSource(

    private val config: HttpUrl,
    dispatcher: CoroutineDispatcher
) : ChatMessageDataSource{
    /**
     * The parent is a plain Job, not a supervisor, so an uncaught failure in one launched block
     * cancels the whole scope and later launch calls do nothing.
     */
    val scope = CoroutineScope(Job() + dispatcher)
    /**
     * Null means nothing has been loaded yet, which is different from an empty list.
     */
    override val messages = MutableStateFlow<List<MessageModel?>?>(null)
    val connectionState = MutableStateFlow(ConnectionState.NONE)
    override val lastReadTime = MutableStateFlow<LocalDateTime?>(null)
    var socket: ChatSocket? = null
    /**
     * Null values never reach observeMessages because that flow filters them out.
     */
    val pendingMessage = MutableStateFlow<LevelProgressMap?>(null)

    val gson: Gson = Gson()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    scope.launch {
                        // Exits when there is no socket or emitter yet, so nothing reloads before
                        // open has run.
                        socket?.emitter?.connect() ?: return@launch
                        // The range request below still suspends in waitConnectionIfNeed until
                        // CONNECTED, so this delay does not ensure the connection is up.
                        delay(100)
                        // Загрузка сообщений которых не хватает при подключении
                        val currentMessages = messages.value
                        if (currentMessages != null) {
                            // Получение последнего сообщения для подгрузки недостающих сообщений
                            val lastMessage = currentMessages.filterIsInstance<MessageModel.MessageItem>().firstOrNull()
                            if (lastMessage != null) {
                                // Adding 1 starts the range one unit after that message, so it is
                                // not requested again. For example, created 1000 gives a start of
                                // 1001.
                                val time = DateConverter.fromEpoch(lastMessage.created + 1)
                                val time2 = LocalDateTime.now()
                                loadMessages(
                                    time,
                                    time2
                                )
                            }

                        }
                    }
                }

                override fun onStop(owner: LifecycleOwner) {
                    scope.launch {
                        // The socket reference is kept, so the next onStart reconnects the same
                        // socket instance.
                        socket?.disconnect()
                    }
                }
            }
        )

    }

    override fun close() {
        // Returns at once, because the state update runs later in the scope.
        scope.launch { CloseStateUpdater(source = this@WebSocketChatMessageDataSource)() }
    }

    override suspend fun open(
        accessToken: String,
        userId: String,
        chatId: String
    ) {
        // A CONNECTED state skips straight to the emit. Other states, such as connecting, reuse
        // the existing socket and only wait.
        if (connectionState.value != ConnectionState.CONNECTED) {
            if (connectionState.value == ConnectionState.NONE) {
                socket?.disconnect()
                // This is launched rather than called, so it may run after the new socket has
                // started connecting.
                scope.launch { ConnectingStateSetter(source = this@WebSocketChatMessageDataSource)() }
                socket = ChatSocket(
                    baseUrl = config.toString(),
                    params = SocketOptions(
                        parameters = mapOf(
                            "chat_id" to chatId,
                            "user_id" to userId,
                                                "Token" to accessToken,
                                                    "Hash" to AuthToken.toStorageKey(accessToken)

                        )
                    ),
                    eventRegistrar = SocketEventRegistrar(dataSource = this@WebSocketChatMessageDataSource, chatId = chatId)
                ).apply {
                    emitter.connect()
                }
            }
            // There is no timeout, so this suspends forever if the state never becomes CONNECTED.
            waitConnectionIfNeed()
        }
        // The empty payload asks the server for the last read message id.
        socket?.emit(
            event = "lastReadMessageId",
            data = ""
        )
    }

    override suspend fun loadMessages(since: LocalDateTime) {
        waitConnectionIfNeed()
        // The time is read in the device's default zone, and fractions of a second are dropped by
        // epochSecond.
        val epochSeconds = since.atZone(ZoneId.systemDefault()).toInstant()
        Timber.tag("Socket").d("TYPE_MESSAGES_LIMITED:${PageWindow(epochSeconds = epochSeconds.epochSecond).toJson}")
        socket?.emit(
            event = "messageListLimited",
            data = PageWindow(
                epochSeconds = epochSeconds.epochSecond
            ).toJson
        )
    }
    /**
     * This overload is not part of the interface. It is called from onStart to fill the gap after
     * reconnecting.
     */
    suspend fun loadMessages(since: LocalDateTime, to: LocalDateTime) {
        waitConnectionIfNeed()
        val start = since.atZone(ZoneId.systemDefault()).toInstant()
        val end = to.atZone(ZoneId.systemDefault()).toInstant()
        Timber.tag("Socket").d("TYPE_MESSAGES_IN_RANGE:${IdRange(start.epochSecond, end.epochSecond).toJson}")
        socket?.emit(
            event = "messageListInRange",
            data = IdRange(start.epochSecond, end.epochSecond).toJson
        )
    }


    override suspend fun sendNewMessage(message: SendMessageRequest) {
        waitConnectionIfNeed()
        socket?.emit(
            event = "message",
            data = message.toJson
        )
    }
    override fun observeMessages(chatId: String): Flow<PointF> {
        // Throws NumberFormatException for a chat id that is not numeric.
        val id = chatId.toInt()
        return DistanceFlow(pendingMessage.asStateFlow().filterNotNull(), id)
    }

    override suspend fun markMessageAsRead(messageId: String) {

        // Throws IllegalArgumentException if messageId is not a UUID string. The message time is
        // taken from the UUID itself.
        val uuid = UUID.fromString(messageId)
        val localDate: LocalDateTime = DateConverter.fromUuid(uuid)
        // This is true when no read time is stored yet (null gives null, which is not false) or
        // when the message is strictly newer. For example, a stored 10:00 with a message at 10:00
        // is skipped, and one at 10:01 is sent.
        if (lastReadTime.value?.let { localDate.isAfter(it) } != false) {
            socket?.emit(
                event = "setLastReadMessageId",
                data = MessageKey(lastReadMessageId = messageId).toJson
            )
            // This is updated even when socket is null and nothing was emitted.
            lastReadTime.value = localDate
        }

    }

    // Suspends until the connection state becomes CONNECTED
    private suspend fun waitConnectionIfNeed() {
        // StateFlow replays its current value, so this returns immediately when the state is
        // already CONNECTED.
        connectionState
            .map { it == ConnectionState.CONNECTED }
            .filter { it }
            .first()
    }
}
