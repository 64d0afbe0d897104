/*
 * Turns a Google token into a login attempt: run passes the token from its params straight to the
 * onboarding repository.
 */
package com.mivelio.wory.ui.login.onboarding.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository

class LoginUserViaGoogle(private val repository: OnboardingRepository) :
    UseCase<OnboardingRepository.LoginSelectorDirection, LoginUserViaGoogle.LoginUserViaGoogleParams>() {

    data class LoginUserViaGoogleParams(val token: String)

    override suspend fun run(params: LoginUserViaGoogleParams): Result<Failure, OnboardingRepository.LoginSelectorDirection> {
        /**
         * The repository's Result, a Failure or the next LoginSelectorDirection, is returned
         * unchanged, and no check on the token happens here.
         */
        return repository.loginUserViaGoogleAsync(params.token)
    }
}
