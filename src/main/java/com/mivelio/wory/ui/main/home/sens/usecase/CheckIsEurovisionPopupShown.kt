/*
 * Asks the repository whether the Eurovision popup was already shown for a given sense and pack,
 * returning either a Failure or a CheckIsEurovisionPopupModel.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.CheckIsEurovisionPopupModel
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense

class CheckIsEurovisionPopupShown(
    private val repository: SendSensesRepository
) : UseCase<CheckIsEurovisionPopupModel, CheckIsEurovisionPopupShown.CheckIsEurovisionPopupShownParams>() {

    override suspend fun run(params: CheckIsEurovisionPopupShownParams): Result<Failure, CheckIsEurovisionPopupModel>  =
        repository.checkIsEurovisionPopupShown(params.sense, params.packID )

    /**
     * Both values go to the repository unchanged; the pack ID is passed on its own and not taken
     * from the sense here.
     */
    data class CheckIsEurovisionPopupShownParams(val sense: Sense, val packID: Int)
}
