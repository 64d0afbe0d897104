/*
 * Use case wrapping EmailRepository.sendEmail: run forwards SendEmailParams.email and returns the
 * repository's Result as is. The success and failure rules therefore live in the repository.
 */
package com.mivelio.wory.ui.login.email.request.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SendEmailModel
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository

class SendEmail(private val repository: EmailRepository) : UseCase<SendEmailModel, SendEmail.SendEmailParams>() {
    override suspend fun run(params: SendEmailParams): Result<Failure, SendEmailModel> =
        repository.sendEmail(params.email)

    data class SendEmailParams(val email: String)
}
