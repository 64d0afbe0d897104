/*
 * Handles the socket reconnect callback by logging, then setting the connection state back to
 * CONNECTING in a coroutine on the source's scope, as ConnectHandler does.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import kotlinx.coroutines.launch
import socket.SocketClient
import timber.log.Timber

class ReconnectHandler(
    private val source: WebSocketChatMessageDataSource,
) : (SocketClient, Unit) -> Unit {

    override fun invoke(p1: SocketClient, p2: Unit) {
        Timber.tag("Socket").d("reconnect")
        source.scope.launch {
            source.connectionState.value = ConnectionState.CONNECTING
        }
    }
}
