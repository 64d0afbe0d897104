/*
 * Wraps the repository's timeline Flow as a SharedFlowUseCase; run() returns that Flow unchanged,
 * with no filtering or mapping.
 */
package com.mivelio.wory.ui.main.home.timeline.usecase

import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import com.mivelio.wory.ui.main.home.timeline.repository.TimelineRepository

class SubscribeToTimelineChanges(private val repository: TimelineRepository) :
    SharedFlowUseCase<List<TimelineListItemMarker>>() {

    override fun run() = repository.subscribeToTimeLineChanges()

}
