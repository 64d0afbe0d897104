/*
 * Sends a numeric rate and optional text to HomeRepository.sendFeedback. The feedback may be null,
 * and the String reply is returned.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class SendFeedback(private val repository: HomeRepository) : UseCase<String, SendFeedback.SendFeedbackParams>() {
    override suspend fun run(params: SendFeedbackParams) = repository.sendFeedback(params.rate, params.feedback)
    data class SendFeedbackParams(val rate: Int, val feedback: String?)
}
