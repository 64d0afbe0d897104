/*
 * Wraps a flow of Double values so that each value reaches the collector converted to Float.
 */
package app.chat.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatBoosterFlow(private val upstream: Flow<Double>): Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect { value ->
            collector.emit(value.toFloat())
        }
    }
}
