/*
 * Keeps one app-wide timeline and hands it to a single change listener, and hands refresh requests
 * to a single refresh listener. setNewTimeline replaces the stored list and then notifies, while
 * onDataChanged only forwards its argument without storing it.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import timber.log.Timber

object HomeFragmentTimelineDataService : TimelineChangedListener {

    private val timeline: MutableList<TimelineListItemMarker> = mutableListOf()
    var listener: TimeLineNotificationsListener? = null
    var refreshListener: TimeLineRefreshListener? = null

    fun setNewTimeline(timeline: List<TimelineListItemMarker>) {
        this.timeline.clear()
        this.timeline.addAll(timeline)
        listener?.onDataChanged(this.timeline)
    }

    fun getLatestTimeLine(): List<TimelineListItemMarker> {
        // Returns the live backing list, so a later setNewTimeline changes what earlier callers
        // hold.
        return this.timeline
    }

    override fun onDataChanged(timeline: List<TimelineListItemMarker>) {
        listener?.onDataChanged(timeline)
    }

    override fun onRefreshTimeline() {
        Timber.e("")
        this.refreshListener?.onRefreshTimeline()
    }
}
