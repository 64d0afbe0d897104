/*
 * Handles the socket disconnect callback by logging, then resetting the source's connection state
 * to NONE in a coroutine on the source's scope, after invoke returns.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import kotlinx.coroutines.launch
import socket.SocketClient
import timber.log.Timber

class DisconnectHandler(
    private val source: WebSocketChatMessageDataSource,
) : (SocketClient, Unit) -> Unit {

    override fun invoke(p1: SocketClient, p2: Unit) {
        Timber.tag("Socket").d("disconnect")

        source.scope.launch {
            source.connectionState.value = ConnectionState.NONE
        }
    }
}
