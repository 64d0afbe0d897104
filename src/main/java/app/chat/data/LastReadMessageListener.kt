/*
 * Handles the socket event that carries the last read message id. It turns that id into a
 * timestamp and publishes the result to the data source's lastReadTime state.
 */
package app.chat.data

import app.text.lastReadIdOrNull
import dates.DateConverter
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import java.util.UUID
import kotlinx.coroutines.launch
import socket.SocketEventContext
import timber.log.Timber

internal class LastReadMessageListener(
    private val dataSource: WebSocketChatMessageDataSource,
    private val chatId: String
) : (SocketEventContext, String) -> Unit {
    override fun invoke(ctx: SocketEventContext, data: String) {
        Timber.tag("Socket").d("%s : %s", "lastReadMessageId", data)
        // The conversion and the state update run in the data source's scope, so invoke returns
        // without waiting for them.
        dataSource.scope.launch {
            // Falls back to the chat id's timestamp when no read message time is available.
            val lastReadTime = data.lastReadIdOrNull()?.let {
                // UUID.fromString throws on a malformed id string, which would end this launched
                // coroutine.
                DateConverter.fromUuid(UUID.fromString(it))
            } ?: DateConverter.fromUuid(UUID.fromString(chatId))

            dataSource.lastReadTime.value = lastReadTime
        }
    }
}
