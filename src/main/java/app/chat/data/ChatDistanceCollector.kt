/*
 * Scales each point from an upstream flow by the current chat booster value and passes it on;
 * ChatDistanceFlow routes its upstream collection through this collector.
 */
package app.chat.data

import app.chat.model.PointF
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class ChatDistanceCollector(
    private val collector: FlowCollector<PointF>,
    private val repository: ChatMessageRepositoryImpl
) : FlowCollector<PointF> {
    override suspend fun emit(value: PointF) {
        // The booster is read anew for every point, and emission waits until that flow emits, so
        // each point uses the value current at that moment; with power 2, point (3, 4) becomes (6,
        // 8).
        repository.distanceDataSource
            .toChatBoosterFlow()
            .first()
            .let { power ->
                collector.emit(
                    PointF(
                        x = value.x * power,
                        y = value.y * power
                    )
                )
            }
    }
}
