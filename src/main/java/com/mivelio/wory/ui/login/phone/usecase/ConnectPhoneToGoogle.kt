/*
 * Use case that links a Google account to the phone login: it passes a token to
 * OnboardingRepository and returns the LoginSelectorDirection that the repository reports.
 */
package com.mivelio.wory.ui.login.phone.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository

class ConnectPhoneToGoogle (private val repository: OnboardingRepository) :
    UseCase<OnboardingRepository.LoginSelectorDirection, ConnectPhoneToGoogle.ConnectPhoneToGoogleParams>() {


    /**
     * Delegates with no checks of its own, so an empty token is passed on unchanged.
     */
    override suspend fun run(params: ConnectPhoneToGoogleParams): Result<Failure, OnboardingRepository.LoginSelectorDirection>
        = repository.connectGoogleToPhoneAsync(params.token)





    data class ConnectPhoneToGoogleParams(val token: String)


}
