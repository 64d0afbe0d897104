/*
 * Forwards a relation ID and a touch count from SendTouchSensParams to
 * HomeRepository.sendTouchSens, and returns the repository's result typed as Any.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class SendTouchSens(
    private val homeRepository: HomeRepository
) :
    UseCase<Any, SendTouchSens.SendTouchSensParams>() {

    override suspend fun run(params: SendTouchSensParams) =
        homeRepository.sendTouchSens(params.relationId,params.touchCount)

    data class SendTouchSensParams(
        val relationId: String,
        val touchCount: Int
    )
}
