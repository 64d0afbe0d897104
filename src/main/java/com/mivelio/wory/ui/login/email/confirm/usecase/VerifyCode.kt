/*
 * Checks an e-mailed confirmation code by passing it to EmailRepository.verifyCode and returning
 * that Result, whose success value is an EmailFragmentDestination.
 */
package com.mivelio.wory.ui.login.email.confirm.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository.EmailRepositoryImpl.EmailFragmentDestination

class VerifyCode(private val repository: EmailRepository) : UseCase<EmailFragmentDestination, VerifyCode.VerifyCodeParams>() {

    /**
     * Fields run code then email, the same order verifyCode takes. Both are Strings, so swapping
     * them would still compile.
     */
    data class VerifyCodeParams(val code: String, val email: String)

    override suspend fun run(params: VerifyCodeParams): Result<Failure, EmailFragmentDestination> {
        return repository.verifyCode(params.code, params.email)
    }
}
