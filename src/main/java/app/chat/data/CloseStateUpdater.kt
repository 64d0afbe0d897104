/*
 * Tears down the chat session: disconnects the socket if present, waits briefly, then resets every
 * shared state holder on the source.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import kotlinx.coroutines.delay

class CloseStateUpdater(
    private val source: WebSocketChatMessageDataSource
) {
    suspend operator fun invoke() {
        // With no socket, the wait and reset still run.
        source.socket?.disconnect()
        // State is cleared only after this 200 ms pause, so callers are suspended at least that
        // long.
        delay(SOCKET_DISCONNECT_TIME_MS)
        source.messages.value = null
        source.connectionState.value = ConnectionState.NONE
        source.lastReadTime.value = null
        source.pendingMessage.value = null
    }

    companion object {
        private const val SOCKET_DISCONNECT_TIME_MS = 200L
    }
}
