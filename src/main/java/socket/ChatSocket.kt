package socket

import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import java.net.URLEncoder

/** The socket that a handler is called on, under the names the handlers give it. */
typealias SocketClient = ChatSocket
typealias SocketEventScope = ChatSocket
typealias SocketEventContext = ChatSocket

/** Sent with the handshake as query parameters. */
class SocketOptions(val parameters: Map<String, String>)

/** The connection's own events: the socket's, or its manager's where [onManager]. */
sealed class SocketEvents<T>(val name: String, val onManager: Boolean, val value: (Array<out Any?>) -> T) {
    object Connect : SocketEvents<Unit>(Socket.EVENT_CONNECT, false, {})
    object Connected : SocketEvents<Unit>(Manager.EVENT_OPEN, true, {})
    object Disconnect : SocketEvents<Unit>(Socket.EVENT_DISCONNECT, false, {})
    object Error : SocketEvents<Throwable>(Socket.EVENT_CONNECT_ERROR, false, {
        it.firstOrNull() as? Throwable ?: IllegalStateException(it.firstOrNull().toString())
    })
    object Reconnect : SocketEvents<Unit>(Manager.EVENT_RECONNECT, true, {})
    object ReconnectAttempt : SocketEvents<Int>(Manager.EVENT_RECONNECT_ATTEMPT, true, { it.firstOrNull() as? Int ?: 0 })
}

class SocketEventBuilder(private val socket: ChatSocket) {
    fun <T> on(event: SocketEvents<T>, handler: (SocketClient, T) -> Unit) {
        val emitter = if (event.onManager) socket.emitter.io() else socket.emitter
        emitter.on(event.name) { args -> handler(socket, event.value(args)) }
    }

    /** A server event; its payload reaches the handler as JSON text. */
    fun on(event: String, handler: (SocketEventScope, String) -> Unit) {
        socket.emitter.on(event) { args -> handler(socket, args.firstOrNull().toString()) }
    }
}

/** A connection of its own (not shared with other sockets to the same server) over the io.socket client. */
class ChatSocket(
    baseUrl: String,
    params: SocketOptions,
    eventRegistrar: (SocketEventBuilder) -> Unit,
) {
    val emitter: Socket = IO.socket(baseUrl, IO.Options().apply {
        forceNew = true
        query = params.parameters.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
    })

    init {
        eventRegistrar(SocketEventBuilder(this))
    }

    fun emit(event: String, data: String) {
        emitter.emit(event, data)
    }

    fun disconnect() {
        emitter.disconnect()
    }
}
