/*
 * Socket callback for levelProgress events: logs the raw JSON, parses it with Gson inside the
 * source's scope and publishes the map as the pending message.
 */
package app.chat.data

import app.chat.model.IntFloatMap as LevelProgressMap
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import socket.ChatSocket
import timber.log.Timber

class LevelProgressListener(
    private val source: WebSocketChatMessageDataSource
) : (ChatSocket, String) -> Unit {
    override operator fun invoke(s: ChatSocket, json: String) {
        Timber.tag("Socket").d("%s : %s", "levelProgress", json)
        source.scope.launch {
            // The anonymous TypeToken subclass keeps the map's generic type available to Gson at
            // runtime.
            val type = object : TypeToken<LevelProgressMap>() {}.type
            val map : LevelProgressMap = try {
                source.gson.fromJson<LevelProgressMap>(json, type)
            } catch (e: JsonSyntaxException) {
                Timber.e(e, "failed " + type + " to parse: " + json)
                // Rethrowing fails the launched coroutine, so malformed JSON never reaches
                // pendingMessage.
                throw e
            }
            // Each valid event replaces the previous pending value.
            source.pendingMessage.value = map
        }
    }
}
