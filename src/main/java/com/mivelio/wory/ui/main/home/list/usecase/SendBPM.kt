/*
 * Forwards a BPM value to the list-screen repository's sendBPM, and the use case's result type is
 * UseCase.None.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository

class SendBPM(private val repository: ListScreenRepository) :
    UseCase<UseCase.None, SendBPM.SendBPMParams>() {

    override suspend fun run(params: SendBPMParams) =
        repository.sendBPM(params.bpm)

    /**
     * The value stays a String and is passed on without conversion.
     */
    data class SendBPMParams(val bpm: String)

}
