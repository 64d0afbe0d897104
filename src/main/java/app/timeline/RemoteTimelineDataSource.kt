/*
 * Fetches the timeline over the network and publishes each result through one shared flow.
 */
package app.timeline

import app.timeline2.TimelineEntry
import app.utils.retryIODefault
import auth.AuthToken
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class RemoteTimelineDataSource(private val api: TimelineApi) : TimelineDataSource {

    // Holds only the latest timeline and replays it to new collectors
    private val timelineFlow = MutableSharedFlow<List<TimelineEntry>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns the same flow on every call, so each refresh reaches all collectors.
     */
    override suspend fun getTimelineFlow(): Flow<List<TimelineEntry>> = timelineFlow

    override suspend fun refreshTimeline(token: AuthToken) {
        // A null timeline becomes an empty list and null entries are dropped, so collectors never
        // get null.
        val timeline = retryIODefault { api.getTimeline(token.value, AuthToken.toStorageKey(token.value)) }.unwrap().timeline.orEmpty().filterNotNull()
        // With replay 1 and DROP_OLDEST, emit never suspends.
        timelineFlow.emit(timeline)
    }
}
