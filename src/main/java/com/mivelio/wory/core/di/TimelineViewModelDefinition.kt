/*
 * Koin definition for TimelineViewModel. It resolves SubscribeToTimelineChanges and GetTimeLine
 * from the scope, and GetTimeLine is shared by type with FireBaseViewModel.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.timeline.TimelineViewModel
import com.mivelio.wory.ui.main.home.timeline.usecase.GetTimeLine
import com.mivelio.wory.ui.main.home.timeline.usecase.SubscribeToTimelineChanges
import org.koin.core.definition.Definition

val TimelineViewModelDefinition: Definition<TimelineViewModel> = {
    TimelineViewModel(
        get<SubscribeToTimelineChanges>(),
        get<GetTimeLine>()
    )
}
