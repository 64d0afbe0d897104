/*
 * Handles socket errors; it only logs the throwable under the Socket tag.
 */
package app.chat.data

import socket.SocketClient
import timber.log.Timber

object ErrorHandler : (SocketClient, Throwable) -> Unit {

    override fun invoke(p1: SocketClient, err: Throwable) {
        Timber.tag("Socket").e(err)
    }
}
