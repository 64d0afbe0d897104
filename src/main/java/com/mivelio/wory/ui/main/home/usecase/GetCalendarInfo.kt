/*
 * Fetches the calendar's list of DayModel entries from HomeRepository. It takes no input, so it
 * runs with UseCase.None.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class GetCalendarInfo(private val repository: HomeRepository) : UseCase<List<DayModel>, UseCase.None>() {
    override suspend fun run(params: None) = repository.getCalendarInfo()
}
