/*
 * Asks SendSensesRepository to update its generated pack parameters, and needs no input, so
 * callers pass UseCase.None.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository

class UpdateGeneratedPackParams(private val repository: SendSensesRepository) :
    UseCase<Any, UseCase.None>() {

    override suspend fun run(params: None) = repository.updateGeneratedParams()
}
