/*
 * Turns a stored chat-info entity into the domain FriendChatInfo, copying chat id, author and
 * unread count unchanged. Only the message text may change: an empty text on a SENSE message is
 * replaced by a title looked up through the mapper.
 */
package app.friends3

import app.mapper.CompositeMapper
import app.model.FriendChatInfoEntity
import app.model.MessageType
import app.vibe.Sense
import com.mivelio.domain.models.FriendChatInfo

class ChatInfoConverterImpl(
    private val mapper: CompositeMapper,
) : ChatInfoConverter {
    override suspend fun map(
        entity: FriendChatInfoEntity,
    ): FriendChatInfo {
        val lastMessage = entity.lastMessage.ifEmpty {
            when (entity.lastMessageType) {
                MessageType.SENSE -> {
                    // Picks the Sense whose senseId equals the converted emotion; for example,
                    // emotion 3 gives the Sense with id 3 and then its model's title. `first`
                    // throws NoSuchElementException when no Sense has that id.
                    val senseType = Sense.values().toList().first {
                        it.senseId == entity.emotion.toInt()
                    }
                    mapper.toSenseModel(senseType).title
                }
                else -> entity.lastMessage
            }
        }

        return FriendChatInfo(
            lastMessage = lastMessage,
            chatId = entity.chatId,
            lastMessageAuthor = entity.lastMessageAuthor,
            unreadCount = entity.unreadCount,
        )
    }
}
