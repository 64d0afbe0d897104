/*
 * Wraps an upstream point flow so that each collection passes its points through
 * ChatPointCollector and yields Point2F values; in getChat it sits after ChatDistanceFlow.
 */
package app.chat.data

import app.chat.model.PointF
import chatmessages.Point2F
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatPointFlow(
    private val upstream: Flow<PointF>,
    private val repository: ChatMessageRepositoryImpl
) : Flow<Point2F> {

    override suspend fun collect(collector: FlowCollector<Point2F>) {
        upstream.collect(ChatPointCollector(collector, repository))
    }

}
