/*
 * Combines timeline change delivery and refresh requests; HomeFragmentTimelineDataService
 * implements both.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker

interface TimelineChangedListener {

    fun onDataChanged(timeline: List<TimelineListItemMarker>)

    fun onRefreshTimeline()

}
