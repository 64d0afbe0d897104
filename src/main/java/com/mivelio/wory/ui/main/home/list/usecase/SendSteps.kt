/*
 * Forwards a step count, held as a String, to the list-screen repository's sendSteps, and the use
 * case's result type is UseCase.None.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository

class SendSteps(private val repository: ListScreenRepository) :
    UseCase<UseCase.None, SendSteps.SendStepsParams>() {

    override suspend fun run(params: SendStepsParams) =
        repository.sendSteps(params.steps)

    data class SendStepsParams(val steps: String)

}
