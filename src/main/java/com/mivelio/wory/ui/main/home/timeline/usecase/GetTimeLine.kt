/*
 * One-shot use case that fetches the timeline list from HomeRepository; it takes no parameters, so
 * callers pass UseCase.None.
 */
package com.mivelio.wory.ui.main.home.timeline.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker

class GetTimeLine(private val homeRepository: HomeRepository) :
    UseCase<List<TimelineListItemMarker>, UseCase.None>() {

    override suspend fun run(params: None) = homeRepository.getTimeLine()

}
