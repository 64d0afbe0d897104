/*
 * Builds a RegisterWithGoogle instance for Koin, passing in the OnboardingRepository resolved from
 * the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.phone.usecase.RegisterWithGoogle
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterWithGoogleFactory : Function2<Scope, DefinitionParameters, RegisterWithGoogle> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterWithGoogle {
        // Each invoke yields a new RegisterWithGoogle, and it fails if the scope cannot supply an
        // OnboardingRepository.
        return RegisterWithGoogle(
            scope.get<OnboardingRepository>()
        )
    }
}
