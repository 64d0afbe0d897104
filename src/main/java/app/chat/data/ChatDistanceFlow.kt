/*
 * Wraps an upstream point flow so that each collection sends its points through
 * ChatDistanceCollector; nothing runs until collect is called, and every collect subscribes to the
 * upstream again.
 */
package app.chat.data

import app.chat.model.PointF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatDistanceFlow(
    private val upstream: Flow<PointF>,
    private val repository: ChatMessageRepositoryImpl
) : Flow<PointF> {
    override suspend fun collect(collector: FlowCollector<PointF>) {
        upstream.collect(
            ChatDistanceCollector(
                collector,
                repository
            )
        )
    }
}
