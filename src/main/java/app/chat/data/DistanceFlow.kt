/*
 * Maps each level-progress map to a pair of this user's value and one other key's value.
 */
package app.chat.data

import app.chat.model.IntFloatMap as LevelProgressMap
import app.chat.model.PointF as Distance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class DistanceFlow(
    private val upstream : Flow<LevelProgressMap>,
    private val selfId   : Int,
) : Flow<Distance> {

    override suspend fun collect(collector: FlowCollector<Distance>) {
        upstream.map { d ->
            val otherKey = d.keys.firstOrNull { it != selfId }
            // Missing entries become 0f, e.g. {5: 0.4} with selfId 5 gives (0.4, 0).
            Distance(d[selfId] ?: 0f, otherKey?.let { d[it] } ?: 0f)
        }.collect(collector)
    }
}
