/*
 * Separates reading the timeline as a flow from refreshing it with an auth token.
 */
package app.timeline

import app.timeline2.TimelineEntry
import auth.AuthToken
import kotlinx.coroutines.flow.Flow

interface TimelineDataSource {
    suspend fun getTimelineFlow(): Flow<List<TimelineEntry>>
    suspend fun refreshTimeline(token: AuthToken)
}
