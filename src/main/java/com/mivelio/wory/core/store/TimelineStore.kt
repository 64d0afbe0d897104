/*
 * Keeps the latest timeline list in a shared flow that replays one value, so a new collector gets
 * the most recent list at once. When the buffer is full the oldest value is dropped.
 */
package com.mivelio.wory.core.store

import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class TimelineStore {
    private val _timelineFlow =
        MutableSharedFlow<List<TimelineListItemMarker>>(
            replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val timelineFlow = _timelineFlow

    suspend fun updateFlow(timeline: List<TimelineListItemMarker>) {
        _timelineFlow.emit(timeline)
    }
    suspend fun clearFlow() {
       // Clearing emits an empty list, so collectors receive an empty timeline.
       _timelineFlow.emit(mutableListOf())
    }

}
