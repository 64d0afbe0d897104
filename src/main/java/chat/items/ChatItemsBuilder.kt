/*
 * Turns a list of ChatMessage into ChatItem rows. The mapper renders incoming items with the
 * received style and labels, and outgoing items with the sent style. As a function type, it runs
 * by calling builder() directly. Each call maps the whole list again and keeps the input order,
 * minus Spacer entries.
 */
package chat.items

import com.mivelio.domain.models.MoodColor
import chatmessages.ChatMessage
import chatui.ChatUiHelpers

internal class ChatItemsBuilder(
    val items: List<ChatMessage>,
    val mapper: ChatUiHelpers,
    val sentStyle: MoodColor,
    val receivedStyle: MoodColor,
    val labels: List<String>
) : () -> List<ChatItem> {
    override fun invoke(): List<ChatItem> {
        // Spacer entries are dropped before mapping, so the Spacer error branch below is not
        // reached.
        return items
            .filterNot { it is ChatMessage.Spacer }
            .map { item ->
                when (item) {
                    is ChatMessage.DateDivider -> ChatItem.DateDivider(item.date)
                    is ChatMessage.ReceivedItem -> mapper.mapSenseItem(receivedStyle, item, labels)
                    is ChatMessage.SentItem -> mapper.mapSenseType(sentStyle, item)
                    is ChatMessage.Group -> {
                        val received = mapper.mapSenseItem(receivedStyle, item.received, labels)
                        val sent = mapper.mapSenseType(sentStyle, item.sent)
                        // Joins both halves' ids with a dash, e.g. received "r1" and sent "s1"
                        // give "r1-s1".
                        val id = "${received.id}-${sent.id}"
                        ChatItem.Group(id = id, received = received, sent = sent)
                    }
                    is ChatMessage.Placeholder -> ChatItem.Gap
                    is ChatMessage.Spacer -> error("end item was expected to be rendered")
                }
            }
    }
}
