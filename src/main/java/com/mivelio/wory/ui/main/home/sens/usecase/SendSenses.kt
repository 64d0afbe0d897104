/*
 * Sends a sense to SendSensesRepository by unpacking SendSensesParams into the repository call's
 * arguments: sense, parent ID, vibration length, message and pack ID.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository

class SendSenses(
    private val repository: SendSensesRepository
) :
    UseCase<Any, SendSenses.SendSensesParams>() {

    override suspend fun run(params: SendSensesParams) =
        repository.sendSenses(
            params.sense,
            params.parentID,
            params.vibrationLength,
            params.message,
            params.packID
        )

    /**
     * The vibration length and the message may be null, and they are passed on as given.
     */
    data class SendSensesParams(
        val sense: Int,
        val parentID: String,
        val vibrationLength: Int?,
        val message: String?,
        val packID: Int
    )
}
