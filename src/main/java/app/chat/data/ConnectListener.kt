/*
 * Socket connect callback that logs the event and marks the shared connection state CONNECTED.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import kotlinx.coroutines.launch
import socket.ChatSocket
import timber.log.Timber

class ConnectListener(
    private val source: WebSocketChatMessageDataSource
) : (ChatSocket, Unit) -> Unit {
    override operator fun invoke(s: ChatSocket, it: Unit) {
        Timber.tag("Socket").d("connect")
        // The write runs in a coroutine on the source's scope, so it may happen after this
        // callback returns.
        source.scope.launch {
            source.connectionState.value = ConnectionState.CONNECTED
        }
    }
}
