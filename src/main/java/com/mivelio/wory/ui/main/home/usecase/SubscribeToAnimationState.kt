/*
 * Exposes HomeRepository's AnimationState flow as a StateFlowUseCase, so callers subscribe without
 * passing parameters.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.StateFlowUseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

class SubscribeToAnimationState(private val repository: HomeRepository) :
    StateFlowUseCase<AnimationState>() {
    override suspend fun run() = repository.subscribeToAnimationState()
}
