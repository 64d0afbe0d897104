/*
 * Use case that registers through Google: it forwards a SocialSignInModel to
 * OnboardingRepository.registerWithGoogle and returns that call's LoginSelectorDirection result
 * unchanged.
 */
package com.mivelio.wory.ui.login.phone.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository

class RegisterWithGoogle (private val repository: OnboardingRepository) :
    UseCase<OnboardingRepository.LoginSelectorDirection, RegisterWithGoogle.RegisterWithGoogleParams>() {

    override suspend fun run(params: RegisterWithGoogleParams): Result<Failure, OnboardingRepository.LoginSelectorDirection>
        = repository.registerWithGoogle(params.signInModel)

    /**
     * Wraps the sign-in model because UseCase takes a single params type.
     */
    data class RegisterWithGoogleParams(val signInModel: SocialSignInModel)

}
