/*
 * Wraps CodeFragmentRepository.sendCode as a UseCase. The phone and code go straight to the
 * repository, and its destination or Failure is returned as is.
 */
package com.mivelio.wory.ui.login.code.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository

class SendCode(private val repository: CodeFragmentRepository) :
    UseCase<CodeFragmentRepository.CodeFragmentDestination, SendCode.SendCodeParams>() {

    /**
     * Both values feed the request signature, so phone must be the number the code was sent to.
     */
    data class SendCodeParams(val phone: String, val code: String)

    override suspend fun run(params: SendCodeParams): Result<Failure, CodeFragmentRepository.CodeFragmentDestination> {
        return repository.sendCode(params.phone, params.code)
    }


}
