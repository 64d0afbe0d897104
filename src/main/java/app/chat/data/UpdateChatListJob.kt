/*
 * Prepends one message to the source's message list, treating a null list as empty; for example,
 * [a, b] becomes [update, a, b].
 */
package app.chat.data

import app.chat.model.MessageModel
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource

class UpdateChatListJob(
    private val source: WebSocketChatMessageDataSource,
    private val update: MessageModel.MessageItem,
) {

    fun run() {
        val currentList = source.messages.value.orEmpty()
        val newList = listOf(update) + currentList

        source.messages.value = newList
    }
}
