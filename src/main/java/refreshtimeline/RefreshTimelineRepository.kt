/*
 * Declares one suspending call that refreshes the timeline.
 */
package refreshtimeline

interface RefreshTimelineRepository {
    suspend fun refreshTimeLine()
}
