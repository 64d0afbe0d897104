/*
 * Only writes CONNECTING to the shared connection state; it opens no socket itself.
 */
package app.chat.data

import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource

class ConnectingStateSetter(
    private val source: WebSocketChatMessageDataSource
) {
    suspend operator fun invoke() {
        source.connectionState.value = ConnectionState.CONNECTING
    }
}
