/*
 * Use case that passes the given email straight to EmailRepository.sendEmail and returns its
 * Result unchanged. It has the same body as SendEmail but its own parameter type.
 */
package com.mivelio.wory.ui.login.email.request.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SendEmailModel
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository

class ResendEmail(private val repository: EmailRepository) : UseCase<SendEmailModel, ResendEmail.ResendEmailParams>() {
    override suspend fun run(params: ResendEmailParams): Result<Failure, SendEmailModel> =
        repository.sendEmail(params.email)

    data class ResendEmailParams(val email: String)
}
