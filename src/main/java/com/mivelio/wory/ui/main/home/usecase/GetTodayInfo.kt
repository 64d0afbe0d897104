/*
 * Loads today's data from HomeRepository as a list of DayModel, taking no parameters
 * (UseCase.None).
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class GetTodayInfo(val repository: HomeRepository) : UseCase<List<DayModel>, UseCase.None>() {
    override suspend fun run(params: None) = repository.getTodayInfo()
}
