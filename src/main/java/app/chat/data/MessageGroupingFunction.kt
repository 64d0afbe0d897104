/*
 * Builds the list a chat screen shows from raw message models. Items are bucketed by calendar day,
 * converted with the repository's toMessage, paired into groups where neighbouring items allow it,
 * and each day is closed with a date divider. A trailing placeholder or spacer is then added,
 * depending on the first-open flag and the last raw model.
 */
package app.chat.data

import app.chat.model.MessageModel
import chatmessages.ChatMessage
import dates.secondsToDateTime
import java.time.LocalDateTime

class MessageGroupingFunction(
    private val medTimeOpenChat: Boolean,
    private val repository: ChatMessageRepositoryImpl,
    private val userId: String?
) {

    operator fun invoke(
        models: List<MessageModel>,
        currentTime: LocalDateTime
    ): List<ChatMessage> {
        // Only MessageItem entries are kept; groupBy keeps days in the order their first message
        // appears, and keeps messages in input order within each day.
        return models.filterIsInstance<MessageModel.MessageItem>()
            .groupBy { model ->
                model.created.secondsToDateTime().toLocalDate()
            }.map { (_, value) ->
                // Neighbouring messages that can be grouped are merged pairwise
                val grouped = mutableListOf<ChatMessage>()
                var index = 0
                while (index < value.size) {
                    val message = repository.run { value[index].toMessage(userId, currentTime) }
                    val nextIndex = index + 1
                    if (nextIndex < value.size) {
                        val nextMessage = repository.run { value[nextIndex].toMessage(userId, currentTime) }
                        if (message.isGroupableWith(nextMessage)) {
                            // The casts assume isGroupableWith accepts only one sent and one
                            // received item; if both were on the same side, the second cast would
                            // throw ClassCastException.
                            grouped.add(
                                ChatMessage.Group(
                                    received = ((message as? ChatMessage.ReceivedItem)
                                        ?: nextMessage as ChatMessage.ReceivedItem),
                                    sent = ((message as? ChatMessage.SentItem) ?: nextMessage as ChatMessage.SentItem)
                                ))
                            // Skipping both indices means a message joins at most one group; for
                            // A, B, C with A and B groupable, the day yields Group(A, B) followed
                            // by C.
                            index += 2
                            continue
                        }
                    }
                    grouped.add(message)
                    index = nextIndex
                }
                // The divider comes after the day's items and takes its time from the day's last
                // message.
                grouped + listOf(ChatMessage.DateDivider(value.last().created.secondsToDateTime()))
            }.flatten()
            .run {
                // On a first open of a chat with no message, a placeholder and a spacer are appended.
                if (medTimeOpenChat && isEmpty()) {
                    this + ChatMessage.Placeholder + ChatMessage.Spacer
                } else if (models.lastOrNull() is MessageModel.NullMessage) {
                    this + ChatMessage.Spacer
                } else {
                    this
                }
            }
    }

}
