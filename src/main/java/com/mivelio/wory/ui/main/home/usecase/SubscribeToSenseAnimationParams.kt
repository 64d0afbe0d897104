/*
 * Exposes SendSensesRepository's stream of sense animation parameters. filterNotNull drops null
 * emissions, so subscribers only receive real GeneratedPacksModel values.
 */
package com.mivelio.wory.ui.main.home.usecase

import kotlinx.coroutines.flow.filterNotNull
import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository

class SubscribeToSenseAnimationParams(private val repository: SendSensesRepository) :
    SharedFlowUseCase<GeneratedPacksModel>() {
    override fun run() = repository.subscribeToSenseAnimationParams().filterNotNull()
}
