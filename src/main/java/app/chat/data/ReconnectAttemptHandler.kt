/*
 * Handles socket reconnect attempts; it only logs the attempt number under the Socket tag.
 */
package app.chat.data

import socket.SocketClient
import timber.log.Timber

object ReconnectAttemptHandler : (SocketClient, Int) -> Unit {

    override fun invoke(p1: SocketClient, attempt: Int) {
        Timber.tag("Socket").d("reconnect attempt $attempt")
    }
}
