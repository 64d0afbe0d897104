/*
 * Exposes the timeline as a flow of list items and refreshes it with the stored API token.
 * getTimeLine wraps the data source's flow so that each emitted list of entries passes through the
 * mapper. refreshTimeLine reads the token and asks the data source to refetch, and the data source
 * then feeds the new list to any collectors.
 */
package app.timeline

import app.auth.AuthDataSource
import app.mapper.CompositeMapper
import app.timeline2.TimelineEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notificationlist.NotificationListItem
import refreshtimeline.RefreshTimelineRepository

class TimelineRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val timeLineDataSource: TimelineDataSource,
    private val mapper: CompositeMapper
) : RefreshTimelineRepository {

    suspend fun getTimeLine(): Flow<List<NotificationListItem>> = MappedTimelineFlow(
        timeLineDataSource.getTimelineFlow()
    )

    override suspend fun refreshTimeLine() {
        val token = authDataSource.getApiToken()
        // A null token throws IllegalStateException before any network call is made.
        checkNotNull(token)
        timeLineDataSource.refreshTimeline(token)
    }

    // Maps every emitted list of timeline entries to list items
    private inner class MappedTimelineFlow(
        private val flow: Flow<List<TimelineEntry>>
    ) : Flow<List<NotificationListItem>> {
        override suspend fun collect(collector: FlowCollector<List<NotificationListItem>>) {
            // Nothing is mapped until collection starts; each collector then maps every list it
            // receives on its own.
            flow.collect(MappedTimelineCollector(collector))
        }

        private inner class MappedTimelineCollector(
            private val collector: FlowCollector<List<NotificationListItem>>
        ) : FlowCollector<List<TimelineEntry>> {
            override suspend fun emit(value: List<TimelineEntry>) {
                collector.emit(
                    mapper.toTimelineItems(value)
                )
            }
        }
    }
}
