/*
 * Stand-in for the chat server's socket.io events (see BackendServer). A client connects with the
 * chat_id, user_id, Token and Hash parameters and joins its chat's room. It emits message,
 * messageListLimited, messageListInRange, lastReadMessageId and setLastReadMessageId; the server
 * answers with message, messageList, lastReadMessageId and levelProgress, each as JSON text.
 */
package backend

import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.Gson
import com.google.gson.JsonObject

class ChatEvents(private val state: BackendState, private val io: SocketIOServer, private val gson: Gson) {
    private val pageSize = 20

    fun register() {
        io.addConnectListener { client ->
            val joined = synchronized(state) {
                runCatching {
                    val me = state.account(param(client, "Token"))
                    state.chat(me, param(client, "chat_id").orEmpty()).id
                }.getOrNull()
            }
            if (joined == null) client.disconnect() else client.joinRoom(joined)
        }
        on("message") { client, me, chat, data ->
            val message = state.addMessage(chat, me, data["content"]?.asString.orEmpty(), data["type"]?.asString, data["emotion"]?.asString)
            val progress = chat.participants.associate { id -> id to chat.messages.count { it["author_id"] == id }.toFloat() }
            io.getRoomOperations(chat.id).sendEvent("message", gson.toJson(message))
            io.getRoomOperations(chat.id).sendEvent("levelProgress", gson.toJson(progress))
        }
        on("messageListLimited") { client, _, chat, data ->
            val before = data["epoch_seconds"]?.asLong ?: Long.MAX_VALUE
            page(client, chat.messages.filter { (it["created"] as Long) <= before })
        }
        on("messageListInRange") { client, _, chat, data ->
            val range = (data["start"]?.asLong ?: 0)..(data["end"]?.asLong ?: Long.MAX_VALUE)
            page(client, chat.messages.filter { (it["created"] as Long) in range }, Int.MAX_VALUE)
        }
        on("lastReadMessageId") { client, me, chat, _ ->
            client.sendEvent("lastReadMessageId", gson.toJson(mapOf("last_read_message_id" to chat.lastRead[me.id])))
        }
        on("setLastReadMessageId") { _, me, chat, data ->
            data["last_read_message_id"]?.asString?.takeIf { id -> chat.messages.any { it["message_id"] == id } }?.let { chat.lastRead[me.id] = it }
        }
    }

    /** Newest first, as the app's list keeps them. */
    private fun page(client: SocketIOClient, messages: List<Map<String, Any?>>, size: Int = pageSize) =
        client.sendEvent("messageList", gson.toJson(messages.takeLast(size).reversed()))

    private fun on(event: String, handle: (SocketIOClient, Account, Chat, JsonObject) -> Any?) {
        io.addEventListener(event, Any::class.java) { client, data, _ ->
            synchronized(state) {
                runCatching {
                    val me = state.account(param(client, "Token"))
                    handle(client, me, state.chat(me, param(client, "chat_id").orEmpty()), gson.parsed(data))
                }
            }
        }
    }

    private fun param(client: SocketIOClient, name: String): String? =
        client.handshakeData.getSingleUrlParam(name) ?: client.handshakeData.httpHeaders[name]
}
