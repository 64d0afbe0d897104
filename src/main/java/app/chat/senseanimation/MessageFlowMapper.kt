/*
 * Wraps a flow of chat message lists so that every group message in each emitted list is replaced
 * by its received part and then its sent part, with the order otherwise kept. Collecting this flow
 * collects the upstream through a private collector that transforms each list before passing it
 * on.
 */
package app.chat.senseanimation

import chatmessages.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageFlowMapper(
    val upstream: Flow<List<ChatMessage>>,
) : Flow<List<ChatMessage>> {

    override suspend fun collect(collector: FlowCollector<List<ChatMessage>>) {
        upstream.collect(MessagesMapCollector(collector))
    }

    private class MessagesMapCollector(private val collector: FlowCollector<List<ChatMessage>>) : FlowCollector<List<ChatMessage>> {
        override suspend fun emit(value: List<ChatMessage>) {
            // Grouped messages are split into their two parts, the rest pass through as they are
            val transformedData = value.map { message ->
                when (message) {
                    is ChatMessage.Group -> listOf(message.received, message.sent)
                    else -> listOf(message)
                }
            }.flatten()
            // An empty input list is forwarded as an empty list, not skipped.
            collector.emit(transformedData)
        }
    }
}
