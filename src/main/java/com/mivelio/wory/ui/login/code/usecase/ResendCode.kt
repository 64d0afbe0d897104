/*
 * Resends the confirmation code by asking PhoneInputRepository to send the phone number again and
 * returns its Result unchanged. The success value is typed Any, so callers can only tell success
 * from failure.
 */
package com.mivelio.wory.ui.login.code.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.phone.repository.PhoneInputRepository

class ResendCode(private val repository: PhoneInputRepository) : UseCase<Any, ResendCode.ResendCodeParams>() {

    data class ResendCodeParams(val phone: String)

    override suspend fun run(params: ResendCodeParams): Result<Failure, Any> {
        return repository.sendPhone(params.phone)
    }
}
