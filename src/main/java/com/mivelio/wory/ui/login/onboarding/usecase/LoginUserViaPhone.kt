/*
 * Logs a user in by phone: run unpacks the five fields of its params and forwards them to the
 * onboarding repository, returning its Result unchanged.
 */
package com.mivelio.wory.ui.login.onboarding.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository

class LoginUserViaPhone(private val repository: OnboardingRepository) :
    UseCase<OnboardingRepository.LoginSelectorDirection, LoginUserViaPhone.LoginUserViaPhoneParams>() {

    /**
     * Every field is nullable and nothing here checks them, so any null reaches the repository as
     * it is.
     */
    data class LoginUserViaPhoneParams(
        val token: String?,
        val name : String?,
        val birth: String?,
        val email: String?,
        val gender: String?
    )

    override suspend fun run(params: LoginUserViaPhoneParams): Result<Failure, OnboardingRepository.LoginSelectorDirection> {
        /**
         * Arguments are passed by position, so this order must match the repository method's
         * parameters, or values land in the wrong slots.
         */
        return repository.loginUserViaPhoneAsync(params.token, params.name, params.birth, params.email, params.gender)
    }
}
