/*
 * Holds the timeline list as state that starts empty and is filled once at creation by collecting
 * the source's flow into a mapper given the mutable state and this view model.
 */
package com.mivelio.wory.ui.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter
import app.ui.timeline.TimelineItem
import app.ui.timeline.TimelineModelMapper
import app.friends.RepositoryCallAdapter
import tracking.Tracker

class TimelineViewModel(
    val timelineSource: RepositoryCallAdapter,
    val notificationsManager: NotificationEmitter,
    val tracker: Tracker,
) : ViewModel() {
    private val mutableTimelineState = MutableStateFlow(emptyList<TimelineItem>())
    val timelineState = mutableTimelineState.asStateFlow()

    init {
        // Loads the timeline into the state; load errors are passed to the notifications manager
        viewModelScope.launch {
            // Because catch sits upstream of collect, only source failures reach showError and end
            // the load, and collection stops when viewModelScope is cancelled.
            timelineSource(Unit)
                .catch { notificationsManager.showError(it) }
                .collect(TimelineModelMapper(mutableTimelineState, this@TimelineViewModel))
        }
    }
}
