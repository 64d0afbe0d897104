/*
 * Exposes timeline updates as a Flow by returning the store's timelineFlow unchanged, with no
 * mapping or caching in between.
 */
package com.mivelio.wory.ui.main.home.timeline.repository

import com.mivelio.wory.core.store.TimelineStore
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import kotlinx.coroutines.flow.Flow

interface TimelineRepository {

    fun subscribeToTimeLineChanges(): Flow<List<TimelineListItemMarker>>

    class TimelineRepositoryImpl(private val timelineStore: TimelineStore) : TimelineRepository {

        override fun subscribeToTimeLineChanges() = timelineStore.timelineFlow

    }

}
