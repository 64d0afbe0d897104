/*
 * Handles the socket connect callback by logging, then setting the source's connection state to
 * CONNECTING in a coroutine on the source's scope, so the change lands after invoke returns.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import kotlinx.coroutines.launch
import socket.SocketClient
import timber.log.Timber

class ConnectHandler(
    private val source: WebSocketChatMessageDataSource,
) : (SocketClient, Unit) -> Unit {

    override fun invoke(p1: SocketClient, p2: Unit) {
        Timber.tag("Socket").d("connecting")
        source.scope.launch {
            source.connectionState.value = ConnectionState.CONNECTING
        }
    }
}
