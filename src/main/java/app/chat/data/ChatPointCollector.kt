/*
 * Divides both coordinates of each point by 100 and forwards the result as a Point2F; for example,
 * (250, -50) becomes (2.5, -0.5).
 */
package app.chat.data

import app.chat.model.PointF
import chatmessages.Point2F
import kotlinx.coroutines.flow.FlowCollector

class ChatPointCollector(
    private val collector: FlowCollector<Point2F>,
    private val repository: ChatMessageRepositoryImpl
) : FlowCollector<PointF> {
    override suspend fun emit(value: PointF) {
        collector.emit(Point2F(value.x / 100.0f, value.y / 100.0f))
    }
}
