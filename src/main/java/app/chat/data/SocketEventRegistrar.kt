/*
 * Registers all socket listeners for one chat on a SocketEventBuilder, covering the connection
 * lifecycle events and the chat's own named events. Every handler built with the data source gets
 * the same instance, so they all write into shared state. Only the last-read listener also
 * receives the chat id.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import socket.SocketEventBuilder
import socket.SocketEvents

internal class SocketEventRegistrar(
    private val dataSource: WebSocketChatMessageDataSource,
    private val chatId: String
) : (SocketEventBuilder) -> Unit {
    override fun invoke(builder: SocketEventBuilder) {
        builder.on(SocketEvents.Connect, ConnectListener(dataSource))
        builder.on(SocketEvents.Connected, ConnectHandler(dataSource))
        builder.on(SocketEvents.Disconnect, DisconnectHandler(dataSource))
        // The error and reconnect-attempt handlers are passed as single objects and are not given
        // the data source.
        builder.on(SocketEvents.Error, ErrorHandler)
        builder.on(SocketEvents.Reconnect, ReconnectHandler(dataSource))
        builder.on(SocketEvents.ReconnectAttempt, ReconnectAttemptHandler)
        builder.on("message", SocketMessageHandler(dataSource))
        builder.on("messageList", SocketMessageListHandler(dataSource))
        builder.on("lastReadMessageId", LastReadMessageListener(dataSource, chatId))
        builder.on("levelProgress", LevelProgressListener(dataSource))
    }
}
