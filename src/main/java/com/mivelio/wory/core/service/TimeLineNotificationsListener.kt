/*
 * Receives the full timeline list whenever the stored timeline changes.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker

interface TimeLineNotificationsListener {

    fun onDataChanged(timeline: List<TimelineListItemMarker>)

}
