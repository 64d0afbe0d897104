/*
 * Handles one socket "message" event: it logs the raw payload, parses it into a MessageItem with
 * the data source's Gson, and passes the result to UpdateChatListJob, launched in the data
 * source's scope.
 */
package app.chat.data

import app.chat.model.MessageModel.MessageItem
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import socket.SocketEventScope
import timber.log.Timber

class SocketMessageHandler(
    private val socketChatMessageDataSource: WebSocketChatMessageDataSource,
) : Function2<SocketEventScope, String, Unit> {
    override fun invoke(on: SocketEventScope, data: String) {
        Timber.tag("Socket").d("%s : %s", "message", data)
        val objectType = object : TypeToken<MessageItem>() {}.type
        val messageModel: MessageItem
        try {
            // Parsing runs on the socket callback. Only the handling below is launched, so a
            // malformed payload never reaches the message list.
            messageModel = socketChatMessageDataSource.gson.fromJson(data, objectType)
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "failed $objectType to parse: $data")
            // Rethrowing after logging lets the parse failure escape invoke to the socket caller.
            throw e
        }
        // launch returns at once, so invoke does not wait for the list update.
        socketChatMessageDataSource.scope.launch { UpdateChatListJob(socketChatMessageDataSource, messageModel).run() }
    }
}
