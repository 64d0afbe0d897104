/*
 * Returns the home repository's stream of UserModel profile updates from a run that takes no
 * parameters, for the SharedFlowUseCase base.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

import kotlinx.coroutines.flow.Flow

class SubscribeToProfileUpdates(
    private val repository: HomeRepository,
) : SharedFlowUseCase<UserModel>() {

    override fun run(): Flow<UserModel> = repository.subscribeToProfileUpdates()
}
