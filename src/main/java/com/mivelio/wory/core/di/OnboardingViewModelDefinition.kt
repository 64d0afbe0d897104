/*
 * Koin definition that builds an OnboardingViewModel with its single LoginUserViaGoogle dependency
 * resolved from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.onboarding.OnboardingViewModel
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaGoogle
import org.koin.core.definition.Definition

val OnboardingViewModelDefinition: Definition<OnboardingViewModel> = {
    OnboardingViewModel(
        get<LoginUserViaGoogle>()
    )
}
