/*
 * Turns a stream of MotionEvent into TouchAction values. Each collect subscribes to the upstream
 * flow and wraps the downstream collector, so every incoming event is classified and emitted one
 * for one, in order, with no buffering.
 */
package app.main

import android.view.MotionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TouchEventFlow(
    private val upstream: Flow<MotionEvent>
) : Flow<TouchAction> {
    override suspend fun collect(
        collector: FlowCollector<TouchAction>
    ) = upstream.collect(TouchEventCollector(collector))

    private class TouchEventCollector(
        private val downstream: FlowCollector<TouchAction>
    ) : FlowCollector<MotionEvent> {
        override suspend fun emit(value: MotionEvent) = downstream.emit(
            when (value.actionMasked) {
                MotionEvent.ACTION_DOWN -> TouchAction.DOWN
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP -> TouchAction.HOLDING
                else -> TouchAction.UP
            }
        )
    }
}
