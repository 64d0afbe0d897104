package app.chat.data

import app.chat.model.MessageModel.MessageItem
import app.chat.model.MessageModel.NullMessage
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import socket.SocketEventScope
import timber.log.Timber

class SocketMessageListHandler(
    private val socketChatMessageDataSource: WebSocketChatMessageDataSource,
) : Function2<SocketEventScope, String, Unit> {

    override fun invoke(
        firstListener: SocketEventScope,
        data: String
    ) {
        Timber.tag("Socket").d("%s : %s", "messageList", data)
        val listObjectType = object : TypeToken<List<MessageItem>>() {}.type
        val messageList: List<MessageItem> = try {
            socketChatMessageDataSource.gson.fromJson(data, listObjectType)
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "failed $listObjectType to parse: $data")
            throw e
        }
        // The merge reads and writes messages.value inside this coroutine, not on the socket
        // callback.
        socketChatMessageDataSource.scope.launch {
            val currentList = socketChatMessageDataSource.messages.value ?: emptyList()
            // A trailing NullMessage marks that no older pages are left.
            val lastElementIsNull = currentList.lastOrNull() is NullMessage
            val newList = if (messageList.isEmpty()) {
                // If loaded list is empty, then there are no further pages.
                if (lastElementIsNull) currentList else currentList + NullMessage
            } else if (currentList.isEmpty() || currentList.size == 1 && lastElementIsNull) {
                // 20 is a full page. A shorter first page is the last one, so it gets the
                // NullMessage marker.
                if (messageList.size == 20) {
                    messageList
                } else {
                    // Loaded list is not a full page, so this is the last page
                    messageList + NullMessage
                }
            } else {
                // This branch means that current messages list is not empty, but doesn't contain only one NullMessage
                val currentListWithoutNullMessage = if (lastElementIsNull) {
                    // Non-empty after the drop, because this branch excludes a list that is only a
                    // NullMessage.
                    currentList.subList(0, currentList.size - 1) // Drop null in the end
                } else {
                    currentList
                }

                // Order is decided by creation time. An older first loaded message appends the page
                // at the end.
                if (messageList.first().created < (currentListWithoutNullMessage.last() as MessageItem).created) {
                    // Add data in the end
                    if (lastElementIsNull) {
                        // The end marker is kept in last position after appending.
                        currentListWithoutNullMessage + messageList + NullMessage
                    } else {
                        currentListWithoutNullMessage + messageList
                    }
                } else {
                    // Add data in the beginning of the list
                    if (lastElementIsNull) {
                        messageList + currentListWithoutNullMessage + NullMessage
                    } else {
                        messageList + currentListWithoutNullMessage
                    }
                }
            }

            // Replaces the whole list in one assignment.
            socketChatMessageDataSource.messages.value = newList
        }
    }

}
