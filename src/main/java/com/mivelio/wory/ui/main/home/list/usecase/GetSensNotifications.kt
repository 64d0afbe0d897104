/*
 * Exposes the home repository's sens notification fetch as a use case that takes no parameters and
 * yields a SensesListResponse.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SensesListResponse
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class GetSensNotifications(private val homeRepository: HomeRepository) :
    UseCase<SensesListResponse, UseCase.None>() {

    override suspend fun run(params: None) = homeRepository.getSensNotifications()

}
