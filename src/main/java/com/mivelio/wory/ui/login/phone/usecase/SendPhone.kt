/*
 * Use case that wraps PhoneInputRepository.sendPhone: given a phone string, it returns that
 * repository's Result, whose success value is typed Any.
 */
package com.mivelio.wory.ui.login.phone.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.phone.repository.PhoneInputRepository

class SendPhone(private val repository: PhoneInputRepository) :
    UseCase<Any, SendPhone.SendPhoneParams>() {


    override suspend fun run(params: SendPhoneParams): Result<Failure, Any> = repository.sendPhone(params.phone)
    data class SendPhoneParams(val phone: String)


}
