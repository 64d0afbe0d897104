/*
 * Delegates to the home repository's readNotification with no parameters, and its result has the
 * same SensesListResponse type as GetSensNotifications.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SensesListResponse
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class ReadNotification(private val homeRepository: HomeRepository) :
    UseCase<SensesListResponse, UseCase.None>() {

    override suspend fun run(params: None) =
        homeRepository.readNotification()

}
